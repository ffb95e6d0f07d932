// Stand-in for Android-PickerView (com.contrarywind, not served): a picker shown inside a decor
// view (the activity content by default), from the custom layout when one is set.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public class BasePickerView {
    protected final PickerOptions options;
    protected final ViewGroup rootView;
    private final ViewGroup decorView;
    private boolean keyBackCancelable = true;

    protected BasePickerView(PickerOptions options, String... wheelIds) {
        this.options = options;
        decorView = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) options.context).findViewById(android.R.id.content);
        FrameLayout root = new FrameLayout(options.context);
        root.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        if (options.outSideColor != null) root.setBackgroundColor(options.outSideColor);
        if (options.outSideCancelable) root.setOnClickListener(v -> dismiss());
        if (options.layoutRes != 0) {
            LayoutInflater.from(options.context).inflate(options.layoutRes, root);
        } else {
            LinearLayout wheels = new LinearLayout(options.context);
            for (String id : wheelIds) {
                WheelView wheel = new WheelView(options.context);
                wheel.setTag(id);
                wheels.addView(wheel, new LinearLayout.LayoutParams(0, -1, 1));
            }
            root.addView(wheels, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
        }
        if (options.bgColor != null) root.getChildAt(0).setBackgroundColor(options.bgColor);
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBackCancelable && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        });
        rootView = root;
        if (options.customListener != null) options.customListener.customLayout(root);
    }

    /** The wheel with the given id name (or tag), styled; null when the layout has none. */
    protected WheelView wheel(String name) {
        int id = options.context.getResources().getIdentifier(name, "id", options.context.getPackageName());
        WheelView wheel = rootView.findViewWithTag(name);
        if (wheel == null && id != 0) wheel = rootView.findViewById(id);
        if (wheel != null) options.style(wheel);
        return wheel;
    }

    public void show() {
        show(true);
    }

    /**
     * The animate flag is ignored in this stub, which adds the view at once, unlike
     * Android-PickerView, which can animate the picker in.
     */
    public void show(boolean animate) {
        if (!isShowing()) decorView.addView(rootView);
        rootView.requestFocus();
    }

    public void dismiss() {
        decorView.removeView(rootView);
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void setKeyBackCancelable(boolean keyBackCancelable) {
        this.keyBackCancelable = keyBackCancelable;
    }
}
