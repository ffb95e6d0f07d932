/*
 * Extends PopupWindow so that a drop-down request becomes an absolute placement directly below the
 * anchor, with the height cut to the space left in the Activity's content area. showCompat uses
 * showAtLocation above API level 18 and a plain drop-down otherwise. The overridden showAsDropDown
 * works out the position and height, then routes through showCompat. PopupWindowBuilder wraps one
 * instance created up front and forwards each setter to it, returning itself for chaining; create
 * hands back that same instance.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.StyleRes;

import com.ralrilor.app.noxmemory.utils.OsUtils;

public class PopupWindowCompat extends PopupWindow {

    public PopupWindowCompat() {
    }

    public PopupWindowCompat(View contentView) {
        super(contentView);
    }

    public PopupWindowCompat(int width, int height) {
        super(width, height);
    }

    public PopupWindowCompat(Context context) {
        super(context);
    }

    public PopupWindowCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupWindowCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PopupWindowCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PopupWindowCompat(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public PopupWindowCompat(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * x and y are window coordinates for showAtLocation. On level 18 and below they become offsets
     * from parent, and gravity is not passed on.
     */
    public final void showCompat(View parent, int x, int y, int gravity) {
        if (Build.VERSION.SDK_INT > 18) {
            super.showAtLocation(parent, gravity, x, y);
        } else {
            super.showAsDropDown(parent, x, y);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Only a popup with a set height, either explicit or MATCH_PARENT, is repositioned.
        // WRAP_CONTENT heights and API levels below 18 go straight through with the caller's
        // offsets.
        if (Build.VERSION.SDK_INT >= 18 && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // If the content view's context is not an Activity, this branch shows nothing at all.
            if (getContentView().getContext() instanceof Activity) {
                int activityContentHeight = OsUtils.getContentHeight(((Activity) getContentView().getContext()));

                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // This is the free space below the anchor. For example, content height 2000,
                // anchor top 300 and anchor height 100 give 1600.
                int height = activityContentHeight - location[1] - anchor.getHeight();

                getContentView().measure(0, 0);

                // A positive height that fits is kept. A height of 0, MATCH_PARENT (−1) or one
                // that is too tall is replaced by the free space: 800 stays, but 1800 becomes
                // 1600. The caller's yoff is ignored here; y is always the anchor's bottom on
                // screen.
                if (getHeight() > 0 && getHeight() < height) {
                    showCompat(anchor, xoff, location[1] + anchor.getHeight(), gravity);
                } else {
                    setHeight(height);
                    showCompat(anchor, xoff, location[1] + anchor.getHeight(), gravity);
                }
            }
        } else {
            showCompat(anchor, xoff, yoff, gravity);
        }
    }

    public static interface onViewClick {
        void onClick(View v);
    }

    /**
     * Every setter configures the single popup created in the constructor.
     */
    public static class PopupWindowBuilder {

        public PopupWindowCompat popupWindow;

        public Context context;

        public View contentView;

        public PopupWindowBuilder(Context context) {
            this.popupWindow = new PopupWindowCompat(context);
            this.context = context;
        }


        public PopupWindowBuilder setBgDarkAlpha(float alpha) {

            return this;
        }

        public PopupWindowBuilder setSoftInputMode(int mode) {
            popupWindow.setSoftInputMode(mode);
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            popupWindow.setOutsideTouchable(touchable);
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popupWindow.setFocusable(focusable);
            return this;
        }


        public PopupWindowBuilder setView(int resView) {
            setView(LayoutInflater.from(context).inflate(resView, null));
            return this;
        }

        /**
         * The cast truncates fractional sizes, so 120.9f becomes 120. Negative layout constants
         * such as WRAP_CONTENT pass through unchanged.
         */
        public PopupWindowBuilder size(float width, float height) {
            popupWindow.setWidth((int) width);
            popupWindow.setHeight((int) height);
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(@StyleRes int animStyle) {

            return this;
        }

        /**
         * Requires setView to have been called first, since contentView stays null until then.
         */
        public PopupWindowBuilder addViewOnclick(@IdRes int viewId, View.OnClickListener onViewClick) {
            contentView.findViewById(viewId).setOnClickListener(onViewClick);
            return this;
        }

        public PopupWindowBuilder setBackground(BitmapDrawable drawable) {
            popupWindow.setBackgroundDrawable(drawable);
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener l) {
            popupWindow.setOnDismissListener(l);
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            popupWindow.setTouchable(touchable);
            return this;
        }

        /**
         * Returns the same instance on every call, so repeated create calls share all settings.
         */
        public PopupWindowCompat create() {
            return popupWindow;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean on) {

            popupWindow.setOutsideTouchable(on);


            return this;
        }

        public PopupWindowBuilder setClippingEnable(boolean enabled) {
            popupWindow.setClippingEnabled(enabled);
            return this;
        }

        /**
         * Passing false leaves the popup untouched; it does not undo an earlier true.
         */
        public PopupWindowBuilder setIgnoreCheekPress(boolean ignore) {
            if (ignore) {
                popupWindow.setIgnoreCheekPress();
            }
            return this;
        }

        public PopupWindowBuilder setInputMethodMode(int inputMethodMode) {
            popupWindow.setInputMethodMode(inputMethodMode);
            return this;
        }

        /**
         * With a set height, the override ignores this yoff and places the popup at the anchor's
         * bottom. 1000 and Gravity.TOP reach showCompat unchanged only on the WRAP_CONTENT or
         * older-API path.
         */
        public PopupWindowBuilder showAsDropDown(View anchor) {
            popupWindow.showAsDropDown(anchor, 0, 1000, Gravity.TOP);


            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean enable) {

            return this;
        }


        /**
         * Also stores the view in contentView, where addViewOnclick looks up its children.
         */
        public PopupWindowBuilder setView(View view) {
            this.contentView = view;
            popupWindow.setContentView(view);
            return this;
        }
    }
}
