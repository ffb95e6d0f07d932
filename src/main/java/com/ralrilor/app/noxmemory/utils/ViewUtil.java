/*
 * Helpers that size views, render views to bitmaps, and refresh a RecyclerView in a way that is
 * deferred while its layout is being computed.
 */
package com.ralrilor.app.noxmemory.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;

public class ViewUtil {
    /**
     * height is given in dp and converted to pixels; a view without layout params is left
     * unchanged.
     */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ConvertUtils.dp2px(height);
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ConvertUtils.dp2px(width);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Unlike the two setters above, width is in pixels, and a value of 0 or less falls back to the
     * current width, which is 0 before layout. Height is width * heightRatio / widthRatio in
     * integer math, so 300 with a 16:9 ratio gives 168; widthRatio must not be 0.
     */
    public static void setWidthHeightWithRatio(View view, int width, int widthRatio, int heightRatio) {
        if (width <= 0) {
            width = view.getWidth();
        }
        int height = width * heightRatio / widthRatio;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }


    public static Bitmap view2Bitmap( View view){
        return ImageUtils.view2Bitmap(view);
    }

    //将RecyclerView的全部item依次绘制成一张长图
    public static Bitmap rv2Bitmap(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter == null) return null;

        int size = adapter.getItemCount();
        int height = 0;
        Paint paint = new Paint();
        // The limit is the maximum heap in kilobytes divided by eight; with LruCache's default
        // sizeOf, each bitmap counts as one.
        int cacheSize = (int)(Runtime.getRuntime().maxMemory()/1024)/8;
        LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);
        for (int i = 0; i < size; i++) {
            // Each item gets a new holder, which is bound, measured at the RecyclerView's exact
            // width with unbounded height, and laid out so its drawing cache can be built off
            // screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView,adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
            holder.itemView.setDrawingCacheEnabled(true);
            holder.itemView.buildDrawingCache();
            Bitmap drawingCache = holder.itemView.getDrawingCache();
            if (drawingCache != null ) {
                bitmapCache.put(String.valueOf(i), drawingCache); }
            // The height is added even when no drawing cache was stored, so an item that is
            // skipped leaves blank space at the bottom of the image.
            height += holder.itemView.getMeasuredHeight(); }
        // Returns null when the RecyclerView is not yet measured or the total height is 0, because
        // createBitmap rejects sizes of zero.
        if (recyclerView.getMeasuredWidth() <= 0 || height <= 0) return null;
        Bitmap bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas bigCanvas = new Canvas(bigBitmap);
        int iHeight = 0;
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = bitmapCache.get(String.valueOf(i));
            if (bitmap == null) continue;
            // Items are stacked top to bottom, each drawn at the running sum of the heights above
            // it.
            bigCanvas.drawBitmap(bitmap, 0, iHeight, paint); iHeight += bitmap.getHeight();
        }
        return bigBitmap; }




    public static void rvNotifyDataSetChanged(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        // RecyclerView throws if its adapter is notified while it computes a layout, so the call
        // is posted to run after the current pass.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(adapter::notifyDataSetChanged);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
