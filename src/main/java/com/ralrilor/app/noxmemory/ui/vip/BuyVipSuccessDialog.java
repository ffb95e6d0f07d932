/*
 * Shows a full-screen, untitled purchase-success dialog with a window background taken from a
 * color resource, and an outside touch does not close it. Tapping the confirm text dismisses the
 * dialog and then posts a VipBuySuccessEvent on the default EventBus for subscribers.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.common.network.BaseDialogFragment;
import com.ralrilor.app.noxmemory.data.entity.bean.VipBuySuccessEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class BuyVipSuccessDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull makes a missing dialog or window fail right here with a
        // NullPointerException instead of at a later call.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(R.color.color_121214_50_percent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_buy_vip_success, container, false);

        TextView textSure = view.findViewById(R.id.tv_sure);
        textSure.setOnClickListener(view1 -> {
            // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
            // where plain dismiss would throw.
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new VipBuySuccessEvent());
        });
        return view;
    }

    /**
     * 在这里修改dialog的属性
     */
    @Override
    public void onResume() {
        // Runs on every resume, before super.onResume; MATCH_PARENT for both width and height
        // stretches the dialog window to fill the screen.
        WindowManager.LayoutParams params =
                getDialog().getWindow().getAttributes();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(
                (android.view.WindowManager.LayoutParams) params);

        super.onResume();
    }

    @Override
    public String getFragmentTag() {
        return BuyVipSuccessDialog.class.getSimpleName();
    }
}
