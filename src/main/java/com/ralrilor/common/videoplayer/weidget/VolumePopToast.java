/*
 * A gesture box built from plain views in code. The constructor attaches the hidden box to the
 * given parent at its center, so each instance adds one more child; callers then drive it with
 * setPercent, show and dismiss, and isShowing reads the view's visibility.
 */
package com.ralrilor.common.videoplayer.weidget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A box shown in the middle of the controller during a gesture: an icon, an optional text and a
 * percent bar. Hidden until show().
 */
public class VolumePopToast {
    public final LinearLayout mView;
    public final ImageView mIcon;
    public final TextView mText;
    public final ProgressBar mProgress;

    public VolumePopToast(Context context, ViewGroup parent) {
        this(context, parent, android.R.drawable.ic_lock_silent_mode_off);
    }

    public VolumePopToast(Context context, ViewGroup parent, int iconRes) {
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(0x99000000);
        // 12 dp in pixels, e.g. 12 × 2.0 = 24 px on a density-2.0 screen; the bar below is ten
        // paddings wide, 240 px there.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding, padding, padding);
        mIcon = new ImageView(context);
        mIcon.setImageResource(iconRes);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setVisibility(ViewGroup.GONE);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Percents are on a 0–100 scale; ProgressBar clamps values outside it.
        mProgress.setMax(100);
        mView.addView(mIcon);
        mView.addView(mText);
        mView.addView(mProgress, new LinearLayout.LayoutParams(padding * 10, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until show(), so after construction the box draws nothing and takes no space.
        mView.setVisibility(ViewGroup.GONE);
        parent.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPercent(int percent) {
        mProgress.setProgress(percent);
    }

    public void show() {
        mView.setVisibility(ViewGroup.VISIBLE);
    }

    public void dismiss() {
        mView.setVisibility(ViewGroup.GONE);
    }

    public boolean isShowing() {
        return mView.getVisibility() == ViewGroup.VISIBLE;
    }

    /**
     * The box is drawn larger on the wider landscape screen.
     */
    public void onOritationChange(int orientation) {
        // Only SCREEN_ORIENTATION_PORTRAIT keeps scale 1; any other value, reverse portrait
        // included, scales by 1.25 around the view's pivot, its center by default.
        float scale = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 1f : 1.25f;
        mView.setScaleX(scale);
        mView.setScaleY(scale);
    }
}
