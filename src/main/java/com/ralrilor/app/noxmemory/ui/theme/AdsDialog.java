/*
 * Shows a full-screen dialog with no title and a transparent window background, HTML-formatted
 * body text and a rounded background image, then turns its three buttons into outcomes. Cancel and
 * confirm both dismiss the dialog and then call the HandleEventListener given to the constructor,
 * if there is one. The third button dismisses the dialog and posts a VipTipsEvent on the default
 * EventBus instead of calling the listener. Each click is then passed to the analytics click
 * tracker. onResume stretches the window to match its parent in both directions before the base
 * resume runs.
 */
package com.ralrilor.app.noxmemory.ui.theme;

import android.os.Bundle;
import android.text.Html;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class AdsDialog extends BaseDialogFragment {
    /**
     * Fixed tag returned by getFragmentTag, taken from the simple class name, so every instance
     * reports the same tag.
     */
    public static final String tag = AdsDialog.class.getSimpleName();

    @Override
    public String getFragmentTag() {
        return tag;
    }

    /**
     * Receives the cancel and confirm outcomes. It is null when the dialog is built with the
     * no-argument constructor, so both click handlers check it before calling.
     */
    public HandleEventListener listener;

    /**
     * Callback pair for the two listener buttons; the go-VIP button reports through EventBus, not
     * through this interface.
     */
    public interface HandleEventListener {
        void cancel();
        void sure();

    }

    public AdsDialog(HandleEventListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the framework when it recreates the dialog. The listener stays null until one is set.
     */
    public AdsDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both getDialog and its window are required here, and requireNonNull throws
        // NullPointerException if either is missing. The transparent background lets the layout's
        // own shapes show instead of the default dialog frame.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // The title feature is removed before the view is returned, because window features have
        // to be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps on the dimmed area outside the dialog do not dismiss it, so closing goes through
        // the buttons or back navigation.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_ads, container, false);
        TextView tv_content1 = view.findViewById(R.id.tv_content1);
        // The string resource is parsed as HTML, so its markup becomes styled text in the view.
        tv_content1.setText(Html.fromHtml(getResources().getString(R.string.ads_content1_2)));
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tvGoVip = view.findViewById(R.id.tv_go_vip);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The state-loss variant lets the dismiss go through even if the host has already
                // saved its state, instead of throwing.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.sure();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvGoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // The event carries ThemeDetailActivity's simple name as its only argument, and no
                // listener callback runs for this button.
                EventBus.getDefault().post(new VipTipsEvent(ThemeDetailActivity.class.getSimpleName()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        // Corners are rounded by 3 dp converted to pixels, for example 9 px on a screen with
        // density 3.
        Glide.with(getContext()).load(R.mipmap.bg_ads_dialog).apply(new RequestOptions().transforms(new RoundedCorners(ConvertUtils.dp2px(3)))).into(ivBg);
        return view;
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to {@link Activity#onResume() Activity.onResume} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {
        // Width and height are set to MATCH_PARENT and written back to the window before
        // super.onResume, so the dialog fills the available area.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }
}
