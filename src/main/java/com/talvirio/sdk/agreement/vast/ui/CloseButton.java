/*
 * Draws itself rather than using an image. Its size is fixed from the display density and ignores
 * the layout's request.
 */
package com.talvirio.sdk.agreement.vast.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Round close button: a dark disc with a white cross, 30dp square.
 */
public class CloseButton extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int size;

    public CloseButton(Context context) {
        super(context);
        // 30dp converted to pixels; at density 3.0 this is 90px.
        size = (int) (30 * context.getResources().getDisplayMetrics().density);
        // One twelfth of the size, 7.5px at 90px; only the cross lines show it, since the disc
        // uses the default fill style.
        paint.setStrokeWidth(size / 12f);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so a parent's constraints never shrink or grow the
        // button.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = size / 2f;
        // Semi-transparent black, with alpha 0x99 of 0xFF.
        paint.setColor(0x99000000);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(Color.WHITE);
        // The cross spans half the diameter: at 90px, with r of 45 and d of 22.5, it runs from
        // 22.5 to 67.5 on both axes.
        float d = r / 2;
        canvas.drawLine(r - d, r - d, r + d, r + d, paint);
        canvas.drawLine(r + d, r - d, r - d, r + d, paint);
    }
}
