/*
 * Shows a full-screen dialog with a translucent background that offers a visitor three choices:
 * close, bind an account, or stop being reminded. onCreateView styles the window and wires the
 * buttons, and onResume stretches the window to fill the screen before the fragment resumes.
 * Binding is passed to other code through an EventBus event, and "don't notice" sets the
 * visitor_dont_notice flag that VipUtil.dontNoticeVisitor reads.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.VisitorBindEvent;
import com.ralrilor.app.noxmemory.ui.personalcenter.PersonalCenterFragmentV2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class VisitorLoginDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(R.color.color_121214_50_percent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside the dialog does not close it, so the user has to choose one of the
        // buttons.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_visitor_login, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The event carries PersonalCenterFragmentV2's simple name as its tag, and any EventBus
        // subscriber to VisitorBindEvent starts the binding flow.
        view.findViewById(R.id.tv_bind).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new VisitorBindEvent(PersonalCenterFragmentV2.class.getSimpleName()));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_dont_notice).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            VipUtil.setDontNoticeVisitor();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return view;

    }

    @Override
    public void onResume() {
        // The window size is set in onResume, after the dialog window exists, and before
        // super.onResume runs. It uses MATCH_PARENT in both directions so that the translucent
        // background covers the whole screen.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public String getFragmentTag() {
        return "VisitorLoginDialog";
    }
}
