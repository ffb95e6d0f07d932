/*
 * Shows a full-screen tip that compares a normal count with a vip count and offers a go-vip
 * action. Its texts come from the argument bundle under the four key constants. The normal count
 * is struck through, and the vip count is split into digits and surrounding unit text across three
 * views. Go-vip dismisses the dialog and, when an enter name was given, posts a VipTipsEvent
 * carrying it, with a true or false flag when the entry was a theme screen and the content matches
 * a theme tip string.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.VipTipsEvent;
import com.ralrilor.app.noxmemory.ui.theme.ThemeDetailActivity;
import com.ralrilor.app.noxmemory.ui.theme.ThemeListActivity;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class VipTipsDialog extends BaseDialogFragment {
    /**
     * Bundle keys read in onCreateView; all values are Strings.
     */
    public static final String TEXT_MORE_FUNCTION_CONTENT = "text_more_function_content";
    public static final String ENTER_NAME = "enter_name";
    public static final String NUM_NORMAL = "num_normal";
    public static final String NUM_VIP = "num_vip";

    /**
     * Filled from the arguments in onCreateView. enterName stays null when there are no arguments
     * or no such key, which later stops the go-vip event.
     */
    public String moreFunctionContent;
    public String enterName;
    public String numNormal;
    public String numVip;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(R.color.color_121214_50_percent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_vip_tips, container, false);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tvMoreFunContent = (TextView) view.findViewById(R.id.tv_more_fun_content);
        TextView tvNumNormal = (TextView) view.findViewById(R.id.tv_num_normal);
        TextView tvNumVip = (TextView) view.findViewById(R.id.tv_num_vip);
        TextView tvNumVipUnitStart = (TextView) view.findViewById(R.id.tv_num_vip_unit_start);
        TextView tvNumVipUnitEnd = (TextView) view.findViewById(R.id.tv_num_vip_unit_end);
        // With no arguments every view keeps its layout text and go-vip posts nothing.
        if (getArguments() != null) {
            moreFunctionContent = getArguments().getString(TEXT_MORE_FUNCTION_CONTENT);
            enterName = getArguments().getString(ENTER_NAME);
            if (!TextUtils.isEmpty(moreFunctionContent)) {
                tvMoreFunContent.setText(moreFunctionContent);
            }
            numNormal = getArguments().getString(NUM_NORMAL);
            numVip = getArguments().getString(NUM_VIP);
            if (!TextUtils.isEmpty(numNormal)) {
                // The normal count is shown struck through, formatted with the same vip_tip_count
                // string as the vip count.
                tvNumNormal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvNumNormal.setText(String.format(StringUtil.getString(getContext(), R.string.vip_tip_count), numNormal));
            }
            if (!TextUtils.isEmpty(numVip)) {
                // Split the formatted count into its digits and the unit text around them
                String numVipResult = String.format(StringUtil.getString(getContext(), R.string.vip_tip_count), numVip);
                // This local hides the numVip field, which keeps the raw argument. The loop
                // gathers every digit of the formatted text in order, for example 30 from a result
                // like x30y.
                String numVip = "";
                for (int i = 0; i < numVipResult.length(); i++) {
                    if (numVipResult.charAt(i) >= '0' && numVipResult.charAt(i) <= '9') {
                        numVip += String.valueOf(numVipResult.charAt(i));
                    }
                }
                // split treats the digits as a regex, which for plain digits matches them
                // literally. x30y gives x and y for the start and end views. x30 drops the
                // trailing empty piece and gives only x, placed in the end view. A result of only
                // digits gives an empty array, and both unit views keep their text.
                String[] resultArray = numVipResult.split(numVip);
                if (resultArray.length > 0) {
                    if (resultArray.length == 1) {
                        tvNumVipUnitEnd.setText(resultArray[0]);
                    } else {
                        tvNumVipUnitStart.setText(resultArray[0]);
                        tvNumVipUnitEnd.setText(resultArray[1]);
                    }
                }
                tvNumVip.setText(numVip);
            }
        }
        TextView tvGoVip = (TextView) view.findViewById(R.id.tv_go_vip);
        tvGoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // The event is posted only when an enter name was supplied, after the dialog is
                // dismissed.
                if (getEnterName(VipTipsDialog.this) != null) {
                    VipTipsEvent vipTipsEvent = new VipTipsEvent(getEnterName(VipTipsDialog.this));
                    fillEvent(VipTipsDialog.this, vipTipsEvent);
                    EventBus.getDefault().post(vipTipsEvent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Makes the window fill the screen on each resume, before calling the superclass.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onResume();
    }

    /**
     * Static helpers let the anonymous click listener reach the instance's method and field
     * through VipTipsDialog.this.
     */
    public static void fillEvent(VipTipsDialog vipTipsDialog, VipTipsEvent vipTipsEvent) {
        vipTipsDialog.fillThemeEvent(vipTipsEvent);
    }

    public static String getEnterName(VipTipsDialog vipTipsDialog) {
        return vipTipsDialog.enterName;
    }

    /**
     * Only entries from ThemeListActivity or ThemeDetailActivity, compared by simple class name,
     * get a flag. It is true when the content equals the static theme tip string and false for the
     * dynamic one; otherwise the event's objects are left unset.
     */
    public final void fillThemeEvent(VipTipsEvent vipTipsEvent) {
        if (TextUtils.equals(enterName, ThemeListActivity.class.getSimpleName())
                || TextUtils.equals(enterName, ThemeDetailActivity.class.getSimpleName())) {
            if (TextUtils.equals(moreFunctionContent, StringUtil.getString(getContext(), R.string.static_theme_vip_tip))) {
                vipTipsEvent.setObjects(new Object[]{true});
            }
            if (TextUtils.equals(moreFunctionContent, StringUtil.getString(getContext(), R.string.dynamic_theme_vip_tip))) {
                vipTipsEvent.setObjects(new Object[]{false});
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return "VipTipsDialog";
    }
}
