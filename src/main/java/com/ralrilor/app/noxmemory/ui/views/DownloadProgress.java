/*
 * Draws a horizontal progress bar as a fill clipped to a pill-shaped outline, and keeps two
 * companion TextViews in step with the progress. setProgress stores the fraction, shows or hides
 * the frame view and picks the state text colour from the progress and the theme type, then
 * schedules a redraw. onDraw reads the stored fraction. The companion views come from setTvFrame
 * and setTvState and are touched only when set.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

public class DownloadProgress extends View {

    /**
     * The fraction of the width to fill; 1 or more counts as finished in setProgress. It is not
     * clamped, so values past 1 fill beyond the width and are cut off by the clip.
     */
    public float progress = 0.5f;
    public Context context;
    public Paint paint;
    public TextView tvFrame;
    public TextView tvState;

    public DownloadProgress(Context context) {
        this(context, null, 0);
    }

    public DownloadProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        Path path = new Path();
        // The outline spans the full width and is 48dp tall with 48dp corner radii, so its ends
        // are fully rounded; the fill below is cut to it.
        path.addRoundRect(new RectF(0, 0, width, context.getResources().getDimension(R.dimen._48dp)),
                context.getResources().getDimension(R.dimen._48dp), context.getResources().getDimension(R.dimen._48dp), Path.Direction.CW);
        canvas.clipPath(path);
        canvas.save();

        paint.setColor(ContextCompat.getColor(context, R.color.c007));
        // For example, a 400px wide view at progress 0.5 fills 200px from the left.
        int barLength = (int) (width * progress);
        canvas.drawRect(new RectF(0, 0, barLength, context.getResources().getDimension(R.dimen._48dp)), paint);
        canvas.restore();

    }

    public void setProgress(float progress) {
        this.progress = progress;
        int progressTextColor = ContextCompat.getColor(getContext(), R.color.color_121214);
        int progressTextColorLight = ContextCompat.getColor(getContext(), R.color.white);
        // Nothing here, including the state text colour, changes unless the frame view has been
        // set.
        if (tvFrame != null) {
            if (progress >= 1) {
                tvFrame.setVisibility(VISIBLE);
                if (tvState != null) {
                    tvState.setTextColor(progressTextColorLight);
                }
            } else {
                tvFrame.setVisibility(INVISIBLE);
                // Theme type 1 gets the dark text colour and type 2 gets white; any other type
                // leaves the colour as it was.
                if (ComnUtil.getThemeType(getContext()) == 1) {
                    if (tvState != null) {
                        tvState.setTextColor(progressTextColor);
                    }
                }
                if (ComnUtil.getThemeType(getContext()) == 2) {
                    if (tvState != null) {
                        tvState.setTextColor(progressTextColorLight);
                    }
                }

            }
        }
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setTvFrame(TextView tvFrame) {
        this.tvFrame = tvFrame;
    }

    public void setTvState(TextView tvState) {
        this.tvState = tvState;
    }
}
