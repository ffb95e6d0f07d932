/*
 * Crops a Glide-loaded bitmap to a centred circle and can stroke a coloured ring along its edge.
 * The sized constructor converts the border width from dp to pixels and prepares an anti-aliased
 * stroke Paint. transform hands off to circleCrop, which cuts a centred square from the source and
 * paints it through a shader as a filled circle onto a pooled or new ARGB_8888 bitmap. It then
 * draws the ring inside that circle when a border paint exists.
 */
package com.ralrilor.app.noxmemory.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleBorderTransformation extends BitmapTransformation {
    public float borderWidth;
    public Paint borderPaint;

    public CircleBorderTransformation(Context context, float borderSize, int color) {
        this.borderWidth = ScreenUtils.dp2px(context, borderSize);
        this.borderPaint = new Paint();
        this.borderPaint.setDither(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(color);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    /**
     * Leaves borderPaint null and borderWidth zero, so circleCrop crops the full shorter edge and
     * draws no ring.
     */
    public CircleBorderTransformation(Context context) {

    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result is always a square of the size computed
        // in circleCrop.
        return circleCrop(pool, toTransform);
    }

    public final Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The side is the shorter edge minus half the border width, truncated to int; a 200x300
        // source with a 10 px border gives 195, then x=2 and y=52 centre the square.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (this.borderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (this.borderPaint != null) {
            // A stroke straddles its path, so pulling the radius in by half the width keeps the
            // ring inside the bitmap; with r 97.5 and width 10 it spans radius 87.5 to 97.5.
            float borderRadius = r - this.borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, this.borderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
