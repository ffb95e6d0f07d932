/*
 * A Glide bitmap transformation that crops the image to its centered square and masks it into a
 * rounded rectangle with 30-pixel corner radii, producing a new ARGB_8888 bitmap. transform calls
 * cropBitmap first and then composites the square through a layer. The Context is held weakly and
 * is used only to build a BitmapDrawable with its resources. Any exception returns the input
 * bitmap unchanged.
 */
package com.talvirio.sdk.ads.adapters.applovin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;

public class SquareRoundCornerTransformation extends BitmapTransformation {

    /**
     * If this Context has been collected, no drawable is made and nothing is drawn into the layer,
     * so the output holds only the opaque rounded rectangle.
     */
    public WeakReference<Context> weakContext = null;

    public SquareRoundCornerTransformation(Context context) {
        weakContext = new WeakReference<>(context);
    }

    /**
     * The square's side is the shorter dimension, offset to stay centered. For example, 400x300
     * gives an x offset of 200-150=50 and a 300x300 square, and 300x500 gives a y offset of
     * 250-150=100. A square input gives offset 0 and its full size.
     */
    private Bitmap cropBitmap(Bitmap bitmap){
        Bitmap newBitmap;

        if (bitmap.getWidth() >= bitmap.getHeight()){

            newBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth()/2 - bitmap.getHeight()/2,
                    0, bitmap.getHeight(), bitmap.getHeight()
            );

        }else{

            newBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight()/2 - bitmap.getWidth()/2,
                    bitmap.getWidth(), bitmap.getWidth()
            );
        }

        return newBitmap;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        try {
            Bitmap squareBitmap = cropBitmap(toTransform);
            Drawable drawable = null;
            if (weakContext.get() != null) {
                drawable = new BitmapDrawable(weakContext.get().getResources(), squareBitmap);
            }
            Bitmap outBitmap = Bitmap.createBitmap(squareBitmap.getWidth(), squareBitmap.getHeight(), Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(outBitmap);
            RectF rectF = new RectF(0, 0, squareBitmap.getWidth(), squareBitmap.getHeight());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xffff0000);
            // This rounded rectangle is the mask: its opaque pixels decide where the image will
            // remain visible.
            canvas.drawRoundRect(rectF,30, 30, paint);
            // The paint is used when the layer is restored. SRC_IN keeps the layer's pixels only
            // where the rounded rectangle is already opaque, so the square corners are cut away.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            if (drawable != null) {
                drawable.setBounds(0 ,0 , squareBitmap.getWidth(), squareBitmap.getHeight());
            }
            // The image is drawn into a separate layer so it is composited onto the rounded
            // rectangle in one step, with the paint's SRC_IN mode.
            canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
            if (drawable != null) {
                drawable.draw(canvas);
            }
            canvas.restore();
            // The cropped square is recycled because the result is a separate bitmap copied onto
            // the canvas, unless it is the input bitmap itself, which Glide still owns.
            if (squareBitmap != toTransform) {
                squareBitmap.recycle();
            }
            return outBitmap;
        }catch (Exception ignore){
            return toTransform;
        }
    }

    /**
     * The class name is written here, so the disk cache key depends on this transformation.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(CHARSET));
    }
}
