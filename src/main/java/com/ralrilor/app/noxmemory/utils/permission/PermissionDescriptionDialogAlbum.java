/*
 * Shows the album-permission explanation in one of three states and, on confirm, either asks for
 * album access again or opens system settings. The base class reads the state in onResume and then
 * calls refreshView before refreshListener, so the function name and enter type read here are set
 * before any click can happen. A grant is turned into an EventBus event chosen by the enter type,
 * so the screen that opened the dialog can go on.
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
import com.ralrilor.app.noxmemory.ui.theme.OpenAlbumEvent;
import com.ralrilor.app.noxmemory.ui.theme.OpenDynamicImportPagerEvent;
import com.ralrilor.app.noxmemory.utils.ComnUtil;
import com.ralrilor.app.noxmemory.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class PermissionDescriptionDialogAlbum extends PermissionDescriptionDialogBase{
    /**
     * Argument key for an int that chooses what to post after a grant; its values 1 and 2 equal
     * PermissionEvent.ENTER_TYPE_PAGER and ENTER_TYPE_ACTIVITY.
     */
    public static final String ENTER_TYPE = "enter_type";
    /**
     * Argument key for an optional feature name put into the message; when it is missing or empty
     * the generic message of each state is used.
     */
    public static final String FUNCTION_NAME = "function_name";
    private int enterType;
    private String functionName;

    @Override
    public void refreshView() {
        if(getArguments() != null) {
            functionName = getArguments().getString(FUNCTION_NAME);
        }
        // Each state sets title, message and buttons; STATE_NEW hides cancel, so confirm is the
        // only button. Example: with functionName "Backup", album_permission1_new is passed to
        // String.format with "Backup" as its single argument.
        if(getState() == STATE_NEW) {
            mTvTitle.setText(R.string.request_album_permission);
            if(TextUtils.isEmpty(functionName)) {
                mTvContent.setText(R.string.album_permission1);
            } else {
                mTvContent.setText(String.format(StringUtil.getString(getContext(), R.string.album_permission1_new), functionName));
            }
            mTvCancel.setVisibility(View.GONE);
            mTvSure.setText(R.string.okay);
        }
        if(getState() == STATE_DENIED) {
            mTvTitle.setText(R.string.permission_denied);
            if(TextUtils.isEmpty(functionName)) {
                mTvContent.setText(R.string.album_permission2);
            } else {
                mTvContent.setText(String.format(StringUtil.getString(getContext(), R.string.album_permission2_new), functionName));
            }
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setText(R.string.return_to_app);
            mTvSure.setText(R.string.request_again);
        }
        // For a permanent denial the confirm button is labelled go_settings, which matches the
        // settings branch in refreshListener.
        if(getState() == STATE_DENIED_FOREVER) {
            mTvTitle.setText(R.string.permission_denied);
            if(TextUtils.isEmpty(functionName)) {
                mTvContent.setText(R.string.album_permission3);
            } else {
                mTvContent.setText(String.format(StringUtil.getString(getContext(), R.string.album_permission3_new), functionName));
            }
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setText(R.string.return_to_app);
            mTvSure.setText(R.string.go_settings);
        }
    }

    @Override
    public void refreshListener() {
        if(getArguments() != null) {
            enterType = getArguments().getInt(ENTER_TYPE);
        }
        NoxClickUtils.applyGlobalDebouncing(mTvSure, new OnNoxClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing with state loss allowed does not throw if the host's state has
                // already been saved.
                dismissAllowingStateLoss();
                // STATE_NEW and STATE_DENIED both ask again through PermissionUtil; any other
                // state, such as STATE_DENIED_FOREVER, opens settings.
                if (getState() == STATE_NEW || getState() == STATE_DENIED) {
                    PermissionUtil.firstGoLocalAlbum(new PermissionUtil.GetPermissionListener() {
                        @Override
                        public void onGranted() {
                            // enterType 1 opens the album and 2 opens the dynamic import pager;
                            // any other value, including 0 when no arguments were set, posts
                            // nothing.
                            if(enterType == 1) {
                                EventBus.getDefault().post(new OpenAlbumEvent());
                            }
                            if(enterType == 2) {
                                EventBus.getDefault().post(new OpenDynamicImportPagerEvent());
                            }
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
