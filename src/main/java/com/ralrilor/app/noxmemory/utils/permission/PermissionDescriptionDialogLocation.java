/*
 * Shows the location-permission explanation for the two denied states, offering another request or
 * system settings, with a skip button in place of a return one. Both a grant and the skip button
 * post NewbieGuidePermissionEvent, so either path lets the guide flow move on; a denial after
 * another request posts nothing. Its debounced cancel listener is set in refreshListener, after
 * the base class's plain one from onCreateView.
 */
package com.ralrilor.app.noxmemory.utils.permission;

import static com.ralrilor.app.noxmemory.utils.permission.PermissionEvent.STATE_DENIED;
import static com.ralrilor.app.noxmemory.utils.permission.PermissionEvent.STATE_DENIED_FOREVER;
import static com.ralrilor.app.noxmemory.utils.permission.PermissionEvent.STATE_NEW;

import android.view.View;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.guide.NewbieGuidePermissionEvent;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class PermissionDescriptionDialogLocation extends PermissionDescriptionDialogBase {

    @Override
    public void refreshView() {
        getState();
        // Text is set here for the two denied states, each with skip_request on the cancel button.
        if(getState() == STATE_DENIED) {
            mTvTitle.setText(R.string.permission_denied);
            mTvContent.setText(R.string.location_permission2);
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setText(R.string.skip_request);
            mTvSure.setText(R.string.request_again);
        }
        if(getState() == STATE_DENIED_FOREVER) {
            mTvTitle.setText(R.string.permission_denied);
            mTvContent.setText(R.string.location_permission3);
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setText(R.string.skip_request);
            mTvSure.setText(R.string.go_settings);
        }
    }

    @Override
    public void refreshListener() {
        NoxClickUtils.applyGlobalDebouncing(mTvSure, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // STATE_NEW and STATE_DENIED ask again through PermissionUtil.checkLocation;
                // STATE_DENIED_FOREVER opens settings.
                if (getState() == STATE_NEW || getState() == STATE_DENIED) {
                    PermissionUtil.checkLocation(new PermissionUtil.GetPermissionListener() {
                        @Override
                        public void onGranted() {
                            // Same event as the skip button below, so the caller continues the
                            // same way after a grant or a skip.
                            EventBus.getDefault().post(new NewbieGuidePermissionEvent());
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
        // Skip dismisses and still posts NewbieGuidePermissionEvent, so the user can continue
        // without granting location.
        NoxClickUtils.applyGlobalDebouncing(mTvCancel, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                EventBus.getDefault().post(new NewbieGuidePermissionEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
