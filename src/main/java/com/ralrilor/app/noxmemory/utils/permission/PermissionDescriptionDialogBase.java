/*
 * Provides the common dialog for permission explanations: one layout with title, message, cancel
 * and confirm views, with text and confirm behaviour left to subclasses. onCreateView sets up the
 * window and a plain dismiss on cancel; onResume widens the window to full screen, reads the state
 * from the arguments and then calls refreshView followed by refreshListener. Because onResume runs
 * on every resume, text and listeners are applied again each time.
 */
package com.ralrilor.app.noxmemory.utils.permission;

import android.os.Bundle;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

/**
 * 权限申请说明base
 */
public abstract class PermissionDescriptionDialogBase extends BaseDialogFragment {

    /**
     * Argument key for the int state, one of PermissionEvent.STATE_NEW, STATE_DENIED or
     * STATE_DENIED_FOREVER.
     */
    public static final String PERMISSION_STATE = "permission_state";
    protected TextView mTvTitle, mTvContent, mTvCancel, mTvSure;

    public int getState() {
        return state;
    }
    /**
     * Holds 0, equal to STATE_NEW, until onResume reads it from the arguments.
     */
    private int state;
    public static final String tag = PermissionDescriptionDialogBase.class.getSimpleName();

    private View mView;

    @Override
    public String getFragmentTag() {
        return tag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The requireNonNull calls throw at once if the dialog or its window is absent, instead of
        // a later null dereference.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(R.color.color_121214_50_percent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        mView = inflater.inflate(R.layout.dialog_permission_description, container, false);
        findViews();
        initCancelListener();
        return mView;
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onResume();
        // Without arguments the state keeps its value and neither hook runs, so the views keep the
        // inflated layout's text.
        if(getArguments() != null) {
            state = getArguments().getInt(PERMISSION_STATE);
            refreshView();
            refreshListener();
        }
    }

    /**
     * Gives cancel a plain dismiss; a subclass can attach its own listener to mTvCancel in
     * refreshListener, which runs later in onResume.
     */
    private void initCancelListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void findViews() {
        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvContent = mView.findViewById(R.id.tv_content);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        mTvSure = mView.findViewById(R.id.tv_sure);
    }

    public abstract void refreshListener();

    public abstract void refreshView();
}
