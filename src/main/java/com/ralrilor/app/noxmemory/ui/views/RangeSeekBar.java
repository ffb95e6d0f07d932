/*
 * Leaves the selected band undrawn between two white handles, dims the parts outside it, and maps
 * between values and x positions on a track inset by one handle width at each end. A touch grabs
 * the nearer handle, moves it while keeping minCutTime between the handles, and reports to the
 * listener.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over the video thumbnails with two handles that select a range between the absolute
 * minimum and maximum (milliseconds); the handles stay at least the minimum cut time apart.
 */
public class RangeSeekBar extends View {
    public enum Thumb {MIN, MAX}

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin, absoluteMax;
    private long selectedMin, selectedMax;
    private long minCutTime;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    private Thumb pressed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        // Handles are 12 dp wide, converted to pixels with the screen density.
        thumbWidth = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setSelectedMinValue(long value) {
        // Clamps into [absoluteMin, selectedMax]; minCutTime is applied only by touch handling,
        // not by these setters.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float toX(long value) {
        // With width 1012 px, a 12 px handle and range 0 to 10000, value 5000 maps to 12 + 988 ×
        // 0.5 = 506. Math.max(1, …) avoids dividing by zero when the range is empty.
        return thumbWidth + (getWidth() - 2 * thumbWidth) * (value - absoluteMin) / (float) Math.max(1, absoluteMax - absoluteMin);
    }

    private long toValue(float x) {
        float ratio = (x - thumbWidth) / Math.max(1, getWidth() - 2 * thumbWidth);
        // The inverse of toX, with the ratio clamped to [0, 1] so touches past either end give
        // absoluteMin or absoluteMax.
        return absoluteMin + (long) (Math.max(0, Math.min(1, ratio)) * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float min = toX(selectedMin), max = toX(selectedMax);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, min, getHeight(), paint);
        canvas.drawRect(max, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFFFFFFF);
        // The min handle sits just left of its value and the max handle just right, so neither
        // covers the selected band.
        canvas.drawRect(min - thumbWidth, 0, min, getHeight(), paint);
        canvas.drawRect(max, 0, max + thumbWidth, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // On equal distance, as when both handles overlap, the min handle wins.
            pressed = Math.abs(event.getX() - toX(selectedMin)) <= Math.abs(event.getX() - toX(selectedMax)) ? Thumb.MIN : Thumb.MAX;
        }
        // Without a handle grabbed by an earlier ACTION_DOWN the event is refused.
        if (pressed == null) return false;
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            long value = toValue(event.getX());
            // With minCutTime 3000 and selectedMax 8000, dragging the min handle to 7000 stops it
            // at 5000.
            if (pressed == Thumb.MIN) setSelectedMinValue(Math.min(value, selectedMax - minCutTime));
            else setSelectedMaxValue(Math.max(value, selectedMin + minCutTime));
        }
        // Down, up and cancel are always reported; moves only when notifyWhileDragging is set.
        if (listener != null && (action != MotionEvent.ACTION_MOVE || notifyWhileDragging)) {
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action, pressed == Thumb.MIN, pressed);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) pressed = null;
        return true;
    }
}
