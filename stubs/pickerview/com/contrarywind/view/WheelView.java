// Stand-in for wheelview's WheelView (com.contrarywind, not served): a vertical wheel that draws
// the current item in the centre with its neighbours above and below; dragging moves the
// selection by one item per item height, and the listener hears the item where the drag ends.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    public enum DividerType {FILL, WRAP, CIRCLE}

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic;
    private float lineSpacingMultiplier = 1.6f;
    private int dividerColor = 0xFFD5D5D5, textColorOut = 0xFFA8A8A8, textColorCenter = 0xFF2A2A2A;
    private float textSize;
    private int gravity = Gravity.CENTER;
    private String label;
    private boolean centerLabel = true;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 20 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        this.currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * The body is empty in this stub, so the divider is always drawn as two full-width lines,
     * unlike wheelview, which draws FILL, WRAP or CIRCLE dividers by this type.
     */
    public void setDividerType(DividerType dividerType) {
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCenterlabel(String label) {
        setLabel(label);
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private String text(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (cyclic && count > 0) index = (index % count + count) % count;
        if (index < 0 || index >= count) return null;
        return String.valueOf(adapter.getItem(index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight(), centerY = getHeight() / 2f;
        paint.setTextSize(textSize);
        paint.setTextAlign(gravity == Gravity.LEFT ? Paint.Align.LEFT : gravity == Gravity.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER);
        float x = gravity == Gravity.LEFT ? 0 : gravity == Gravity.RIGHT ? getWidth() : getWidth() / 2f;
        int half = (int) (centerY / itemHeight) + 1;
        for (int i = -half; i <= half; i++) {
            String text = text(currentItem + i);
            if (text == null) continue;
            if (i == 0 && label != null && (centerLabel || label.length() > 0)) text += label;
            paint.setColor(i == 0 ? textColorCenter : textColorOut);
            canvas.drawText(text, x, centerY + i * itemHeight + textSize / 3, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // This stub has no fling or settle scrolling: the selection moves one item per
                // item height dragged, unlike wheelview, which keeps scrolling with inertia after
                // a fling and then snaps to an item.
                int steps = (int) ((downY - event.getY()) / itemHeight());
                if (steps != 0 && count > 0) {
                    int next = currentItem + steps;
                    setCurrentItem(cyclic ? (next % count + count) % count : next);
                    downY -= steps * itemHeight();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.onItemSelected(currentItem);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
