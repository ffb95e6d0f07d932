/*
 * Full-screen dialog that neither the back key nor an outside touch can dismiss; its single button
 * dismisses it and posts CloseVipEvent. FreeVipActivity shows it when a visitor who has just
 * logged in has already bought VIP, and its CloseVipEvent subscriber then closes the VIP screen.
 */
package com.ralrilor.app.noxmemory.ui.vip;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.ralrilor.app.noxmemory.data.entity.bean.CloseVipEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class VipBuyErrorDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets a translucent background and removes the title before the content is inflated,
        // since a window feature must be requested before content is added.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(R.color.color_121214_50_percent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open, so the button is the only way out.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 下面是点击返回键时执行的操作
                    return true;
                }
                return false;
            }
        });
        View view = inflater.inflate(R.layout.dialog_vip_buy_error, container, false);
        // The view with id tv_sure serves as the close button.
        TextView tvCancel = view.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal that allows state loss does not throw if the host has already saved
                // its state.
                dismissAllowingStateLoss();
                EventBus.getDefault().post(new CloseVipEvent());
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Makes the window fill the parent in both directions on each resume, before
        // super.onResume.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        super.onResume();
    }

    @Override
    public String getFragmentTag() {
        return "VipBuyErrorDialog";
    }
}
