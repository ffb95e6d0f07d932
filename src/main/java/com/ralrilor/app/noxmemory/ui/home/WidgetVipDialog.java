/*
 * Shows a full-screen dialog with a close icon and a button that leads to the VIP page.
 * onCreateView styles the dialog window, inflates the layout, wires both buttons and loads a
 * rounded background image. Each button first dismisses the dialog, then calls the optional
 * listener. The VIP button also posts a VipTipsEvent on the default EventBus, tagged with the
 * widget settings screen's class name. onResume stretches the window to the full screen.
 */
package com.ralrilor.app.noxmemory.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.ui.home.appwidget.WidgetSettingActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class WidgetVipDialog extends BaseDialogFragment {

  public final static String TAG = WidgetVipDialog.class.getSimpleName();

  /**
   * Optional; the no-argument constructor leaves it null, so both click handlers check it before
   * use.
   */
  public HandleEventListener listener;


  public WidgetVipDialog() {
    super();
  }

  public WidgetVipDialog(HandleEventListener listener) {
    super();
    this.listener = listener;
  }

  @Override public String getFragmentTag() {
    return TAG;
  }

  public interface HandleEventListener {
    void sure();

    void cancel();
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // getDialog() and its window are required here; when either is null, requireNonNull throws a
    // NullPointerException before any view is inflated.
    Objects.requireNonNull(
        Objects.requireNonNull(
            getDialog()).getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Touching outside does not close the dialog, so it closes only through one of the two buttons
    // or through the host.
    getDialog().setCanceledOnTouchOutside(false);
    View view = inflater.inflate(R.layout.dialog_widget_vip, container, false);
    ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
    iv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the host
        // has saved its state.
        dismissAllowingStateLoss();

        if (listener != null) {
          listener.cancel();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    TextView tv_go_vip = view.findViewById(R.id.tv_go_vip);
    tv_go_vip.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        // Order is dismiss, then listener.sure(), then the EventBus post; subscribers see the
        // event only after the dialog is already closing.
        dismissAllowingStateLoss();

        if (listener != null) {
          listener.sure();
        }

        //  to entry vip page
        EventBus.getDefault().post(new VipTipsEvent(WidgetSettingActivity.class.getSimpleName()));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // load bg
    ImageView iv_bg = view.findViewById(R.id.iv_bg);
    // Glide applies a 3dp corner radius, converted to pixels, to the background image.
    Glide.with(getContext())
        .load(R.mipmap.bg_ads_dialog)
        .apply(new RequestOptions().transforms(new RoundedCorners(ConvertUtils.dp2px(3))))
        .into(iv_bg);

    return view;
  }

  @Override public void onResume() {
    // The layout params are read and written back before super.onResume(), so the window opens at
    // full width and height.
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    getDialog().getWindow().setAttributes(params);
    super.onResume();
  }
}
