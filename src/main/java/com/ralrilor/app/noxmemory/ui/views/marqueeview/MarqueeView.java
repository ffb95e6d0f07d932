/*
 * A ViewFlipper that shows one TextView per item, switching every 3000 ms with fade in and fade
 * out animations.
 */
package com.ralrilor.app.noxmemory.ui.views.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

import java.util.List;

/**
 * Flips through single-line messages, bottom to top, every three seconds; the text colour follows
 * the app theme (light or dark).
 */
public class MarqueeView<T extends IMarqueeItem> extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void startWithList(List<T> items) {
        // Stopping and clearing first means each call replaces the previous list.
        stopFlipping();
        removeAllViews();
        for (T item : items) {
            TextView text = new TextView(getContext());
            text.setText(item.marqueeMessage());
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER_VERTICAL);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        refreshColor();
        // A single item stays put, and an empty list leaves the view blank and not flipping.
        if (items.size() > 1) startFlipping();
    }

    public void refreshColor() {
        // Theme type 2 gives white text, any other value color_121214; call this again after a
        // theme change.
        int color = ContextCompat.getColor(getContext(), ComnUtil.getThemeType(getContext()) == 2 ? R.color.white : R.color.color_121214);
        // Every child is cast to TextView, which holds as long as only startWithList adds
        // children.
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextColor(color);
    }
}
