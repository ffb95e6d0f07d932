/*
 * Shows the camera-permission explanation in one of three states and, on confirm, asks for camera
 * access again or opens system settings. An optional feature name from the arguments is formatted
 * into the message; without it a fixed message per state is shown. A grant posts OpenCameraEvent
 * on the default EventBus, and a denial posts nothing.
 */
package com.ralrilor.app.noxmemory.utils.permission;

import static com.ralrilor.app.noxmemory.utils.permission.PermissionEvent.STATE_DENIED;
import static com.ralrilor.app.noxmemory.utils.permission.PermissionEvent.STATE_DENIED_FOREVER;
import static com.ralrilor.app.noxmemory.utils.permission.PermissionEvent.STATE_NEW;

import android.text.TextUtils;
import android.view.View;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.theme.OpenCameraEvent;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class PermissionDescriptionDialogCamera extends PermissionDescriptionDialogBase {
    /**
     * Same key string as the album dialog's FUNCTION_NAME, so either constant can fill the
     * argument bundle.
     */
    public static final String FUNCTION_NAME = "function_name";
    private String functionName;
    @Override
    public void refreshView() {
        if(getArguments() != null) {
            functionName = getArguments().getString(FUNCTION_NAME);
        }
        if(getState() == STATE_NEW) {
            mTvTitle.setText(R.string.request_camera_permission);
            // An empty or missing name falls back to camera_permission1; with a name such as
            // "Scan", camera_permission1_new is passed to String.format with "Scan" as its single
            // argument.
            if(TextUtils.isEmpty(functionName)) {
                mTvContent.setText(R.string.camera_permission1);
            } else {
                mTvContent.setText(String.format(StringUtil.getString(getContext(), R.string.camera_permission1_new), functionName));
            }
            mTvCancel.setVisibility(View.GONE);
            mTvSure.setText(R.string.okay);
        }
        if(getState() == STATE_DENIED) {
            mTvTitle.setText(R.string.permission_denied);
            if(TextUtils.isEmpty(functionName)) {
                mTvContent.setText(R.string.camera_permission2);
            } else {
                mTvContent.setText(String.format(StringUtil.getString(getContext(), R.string.camera_permission2_new), functionName));
            }
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setText(R.string.return_to_app);
            mTvSure.setText(R.string.request_again);
        }
        // For a permanent denial the confirm button is labelled go_settings, matching the settings
        // branch of refreshListener.
        if(getState() == STATE_DENIED_FOREVER) {
            mTvTitle.setText(R.string.permission_denied);
            if(TextUtils.isEmpty(functionName)) {
                mTvContent.setText(R.string.camera_permission3);
            } else {
                mTvContent.setText(String.format(StringUtil.getString(getContext(), R.string.camera_permission3_new), functionName));
            }
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setText(R.string.return_to_app);
            mTvSure.setText(R.string.go_settings);
        }
    }

    @Override
    public void refreshListener() {
        NoxClickUtils.applyGlobalDebouncing(mTvSure, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses before acting, so the dialog is gone whether access is granted, denied
                // or the user goes to settings.
                dismissAllowingStateLoss();
                // Only the first two states ask again through PermissionUtil; STATE_DENIED_FOREVER
                // and any unknown value open settings.
                if (getState() == STATE_NEW || getState() == STATE_DENIED) {
                    PermissionUtil.firstGoLocalCamera(new PermissionUtil.GetPermissionListener() {
                        @Override
                        public void onGranted() {
                            // The grant is handed on as an OpenCameraEvent to whatever subscriber
                            // is registered; this dialog is already dismissed at that point.
                            EventBus.getDefault().post(new OpenCameraEvent());
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                } else {
                    ComnUtil.goSettings(getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
