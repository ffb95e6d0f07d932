/*
 * Shows a full-screen dialog with no title that asks the user to bind a third-party account,
 * filling the platform name from its arguments into the message. Tapping the bind button dismisses
 * the dialog and posts a ForceBindEvent on the default EventBus, which a subscriber such as
 * MyAccountActivity turns into the actual bind call. The other button only dismisses. Arguments
 * must carry PLATFORM_NAME before the dialog resumes, because onResume reads them without a null
 * check.
 */
package com.ralrilor.app.noxmemory.ui.myaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.ForceBindEvent;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 强制绑定弹窗
 */
public class ForceBindDialog extends BaseDialogFragment {
    /**
     * Argument key for the platform id. onResume recognises the values "wechat" and "google".
     */
    public static final String PLATFORM_NAME = "platform_name";
    public static final String fragmentTag = ForceBindDialog.class.getSimpleName();

    public TextView contentText;

    @Override
    public String getFragmentTag() {
        return fragmentTag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is set from a colour resource, and outside touches are turned off,
        // so a tap outside the content does not close the dialog.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(R.color.color_121214_50_percent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_force_bind, container, false);
        contentText = view.findViewById(R.id.tv_content);
        TextView bindBtn = view.findViewById(R.id.tv_bind);
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing with state loss allowed avoids an exception if the click arrives
                // after the host has saved its state. The event is posted only after dismissal.
                dismissAllowingStateLoss();
                EventBus.getDefault().post(new ForceBindEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView dontBindBtn = view.findViewById(R.id.tv_dont_bind);
        dontBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Width and height are reset to MATCH_PARENT on every resume, so the window background
        // covers the whole screen.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        String platform = getArguments().getString(PLATFORM_NAME);
        if (!TextUtils.isEmpty(platform)) {
            // For an unrecognised platform, content stays empty and the format string receives an
            // empty name. For an empty or missing argument, the text from the layout is left
            // unchanged. Example: "google" puts the google string into the placeholder of
            // force_bind_content.
            String content = "";
            if (platform.equals("wechat")) {
                content = StringUtil.getString(getContext(), R.string.wechat);
            }
            if (platform.equals("google")) {
                content = StringUtil.getString(getContext(), R.string.google);
            }
            contentText.setText(String.format(StringUtil.getString(getContext(), R.string.force_bind_content), content));
        }

        super.onResume();
    }

}
