/*
 * Shows the calendar-permission explanation in one of three states and, on confirm, either asks
 * for calendar access again or opens system settings. On a grant it posts an
 * OpenCalendarImportEvent on the default EventBus; a denial posts nothing, so the dialog simply
 * stays closed.
 */
package com.ralrilor.app.noxmemory.utils.permission;

import static com.ralrilor.app.noxmemory.utils.permission.PermissionEvent.STATE_DENIED;
import static com.ralrilor.app.noxmemory.utils.permission.PermissionEvent.STATE_DENIED_FOREVER;
import static com.ralrilor.app.noxmemory.utils.permission.PermissionEvent.STATE_NEW;

import android.view.View;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;
import com.ralrilor.app.noxmemory.listener.OnNoxClickListener;
import com.ralrilor.app.noxmemory.ui.home.bean.OpenCalendarImportEvent;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class PermissionDescriptionDialogCalendar extends PermissionDescriptionDialogBase {
    @Override
    public void refreshView() {
        // STATE_NEW hides cancel, leaving confirm labelled okay as the only button; the denied
        // states show a return button and either request_again or go_settings.
        if(getState() == STATE_NEW) {
            mTvTitle.setText(R.string.request_calendar_permission);
            mTvContent.setText(R.string.calendar_permission1);
            mTvCancel.setVisibility(View.GONE);
            mTvSure.setText(R.string.okay);
        }
        if(getState() == STATE_DENIED) {
            mTvTitle.setText(R.string.permission_denied);
            mTvContent.setText(R.string.calendar_permission2);
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setText(R.string.return_to_app);
            mTvSure.setText(R.string.request_again);
        }
        if(getState() == STATE_DENIED_FOREVER) {
            mTvTitle.setText(R.string.permission_denied);
            mTvContent.setText(R.string.calendar_permission3);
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
                // Dismissing first closes the dialog whatever the outcome of the request or
                // settings visit; allowing state loss keeps this from throwing after the state is
                // saved.
                dismissAllowingStateLoss();
                // Any state other than these two, such as STATE_DENIED_FOREVER, goes to system
                // settings instead of another request.
                if (getState() == STATE_NEW || getState() == STATE_DENIED) {
                    PermissionUtil.firstGoLocalCalendar(new PermissionUtil.GetPermissionListener() {
                        @Override
                        public void onGranted() {
                            EventBus.getDefault().post(new OpenCalendarImportEvent());
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                } else {
                    ComnUtil.goSettings(getContext());
                }
                // The analytics click is recorded after the action, whichever branch ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
