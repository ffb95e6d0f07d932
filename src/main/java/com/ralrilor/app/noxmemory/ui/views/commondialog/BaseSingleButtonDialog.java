/*
 * Abstract full-screen dialog with one button: subclasses supply string resource IDs for the
 * title, body and button text, plus the action the button runs. onCreateView sets a
 * half-transparent background and blocks closing by back key or outside touch. It then inflates
 * the layout and binds the resources. onResume stretches the window to full screen. The button
 * dismisses the dialog and then calls onOperate.
 */
package com.ralrilor.app.noxmemory.ui.views.commondialog;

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

import java.util.Objects;

public abstract class BaseSingleButtonDialog extends BaseDialogFragment {

    public static final String TAG = BaseSingleButtonDialog.class.getSimpleName();


    @Override
    public String getFragmentTag() {
        return TAG;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(R.color.color_121214_50_percent);// 背景颜色50%
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        // 监听返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for every back-key event, both down and up, so back is consumed and
                // never cancels the dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        View v = inflater.inflate(R.layout.dialog_base_single_button, container, false);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        TextView tvContent = v.findViewById(R.id.tv_content);
        TextView tvOperate = v.findViewById(R.id.tv_operate);
        tvTitle.setText(getTitleRes());
        tvContent.setText(getContentRes());
        tvOperate.setText(getOperateRes());
        tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first, with state loss allowed, means onOperate runs after the dialog
                // closes, even if state was already saved.
                dismissAllowingStateLoss();

                BaseSingleButtonDialog.this.onOperate();
            }
        });
        return v;
    }


    @Override
    public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    /**
     * Each of these three must return a valid string resource ID, since it goes to
     * TextView.setText(int).
     */
    public abstract int getTitleRes();

    public abstract int getContentRes();

    public abstract int getOperateRes();

    public abstract void onOperate();
}
