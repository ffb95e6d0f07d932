/*
 * Draws its drawable clipped to a rounded rectangle and, in layout, copies one side onto the
 * other. onDraw renders the drawable through the current image matrix into a bitmap the size of
 * the view. It then paints that bitmap as a shader inside a rounded rectangle that covers the
 * content area. onMeasure copies a fixed side onto the free one, or the shorter side onto both
 * when both are fixed. Center-crop scaling is set at construction, and setRoundCornerRadius
 * redraws the view when the radius changes.
 */
package com.talvirio.sdk.ads.nativead.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talvirio.sdk.logging.Logger;

public class SquareRoundImageView extends ImageView {
    /**
     * Corner radius in pixels, used for both axes. Writing this field directly does not trigger a
     * redraw, unlike setRoundCornerRadius.
     */
    public int roundCornerRadius = 10;
    public Paint paint;

    public SquareRoundImageView(Context context) {
        this(context, null);
    }

    public SquareRoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shared across draws. Anti-aliasing smooths the rounded edge, and each onDraw replaces
        // the shader.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Renders the drawable as the view shows it, with the image matrix applied, onto a bitmap the
     * size of the whole view. Bitmap.createBitmap rejects a zero width or height, so this needs a
     * view that has already been laid out.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        Bitmap bitmap = null;

        bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Matrix matrix = getImageMatrix();
        if (matrix != null) {
            canvas.concat(matrix);
        }
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Matrix imageMatrix = getImageMatrix();

        // A missing drawable, or one with zero intrinsic width or height, leaves the view blank.
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }
        // When there is no image matrix and no top or left padding, the drawable is drawn as it
        // is, with square corners.
        if (imageMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
            drawable.draw(canvas);
        } else {

            // Keeping the save count lets restoreToCount undo both the clip and the translate
            // below in one step.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (getCropToPadding()) {
                    final int scrollX = getScrollX();
                    final int scrollY = getScrollY();
                    canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                            scrollX + getRight() - getLeft() - getPaddingRight(),
                            scrollY + getBottom() - getTop() - getPaddingBottom());
                }
            }
            canvas.translate(getPaddingLeft(), getPaddingTop());

            //bitmap resource
            Bitmap bitmap = drawableToBitmap(drawable);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            paint.setShader(shader);
            RectF rectF = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            // The canvas is already translated by the padding, so the rectangle starts at the
            // origin and covers only the content area.
            canvas.drawRoundRect(rectF, roundCornerRadius, roundCornerRadius, paint);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        Logger.debug("SquareRoundImageView", "before width:" + width + "---height:" + height + "----mode  widthmode:" + widthMode + "---heightmode:" + heightMode);
        if ((widthMode == MeasureSpec.EXACTLY) &&
                (heightMode != MeasureSpec.EXACTLY)) {
            // Width is exact and height is free, so the height spec becomes exact at the content
            // width. For example, an exact width of 300 with 10 pixels of padding on each side
            // gives a height spec of 280.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

            Logger.debug("SquareRoundImageView", "width exactly---width:" + width + "---height:" + width);

        } else if ((widthMode != MeasureSpec.EXACTLY) &&
                (heightMode == MeasureSpec.EXACTLY)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

            Logger.debug("SquareRoundImageView", "height exactly---width:" + height + "---height:" + height);

        } else if ((widthMode == MeasureSpec.EXACTLY) &&
                (heightMode == MeasureSpec.EXACTLY)) {
            // Both sides are exact, so the shorter content side wins and 400 by 300 becomes 300 by
            // 300. When neither side is exact, the specs pass through and ImageView measures from
            // the drawable.
            if (width > height) {
                width = height;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else if (width <= height) {
                height = width;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            Logger.debug("SquareRoundImageView", "width and height exactly ---- width:" + width + "----height:" + height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.debug("SquareRoundImageView", "final widthMeasureSpec:" + widthMeasureSpec + "---heightMeasureSpec:" + heightMeasureSpec);

    }

    public void setFillMode() {
        // With zero padding, the rounded rectangle covers the whole view.
        setPadding(0, 0, 0, 0);
    }

    public void setRoundCornerRadius(int roundCornerRadius) {
        this.roundCornerRadius = roundCornerRadius;
        invalidate();
    }
}
