/*
 * Horizontal bar view that paints a full-width track and a fill of progress × width. Both are _2dp
 * tall from the top edge, whatever the view's height. Colours are picked again on every draw from
 * the theme type and VIP state, and setProgress triggers the redraw.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.ui.vip.VipUtil;
import com.ralrilor.app.noxmemory.utils.ComnUtil;

public class LineProgressBar extends View {
    public Paint backgroundPaint;

    public Paint progressPaint;
    public Context context;

    public float progress = 0;


    public LineProgressBar(Context context) {
        this(context, null);
    }

    public LineProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取View宽高
        int width = getWidth();
        int height = (int) context.getResources().getDimension(R.dimen._2dp);
        //创建背景进度矩形
        RectF backgroundRect = new RectF(0, 0, width, height);
        // Theme types 1 and 2 each choose the track colour. The fill colour is fixed, and VIP
        // status then overrides both colours.
        if (ComnUtil.getThemeType(getContext()) == 1) {
            backgroundPaint.setColor(ContextCompat.getColor(context, R.color.color_121214_8_percent));
        }
        if (ComnUtil.getThemeType(getContext()) == 2) {
            backgroundPaint.setColor(ContextCompat.getColor(context, R.color.white_18));
        }
        progressPaint.setColor(ContextCompat.getColor(context, R.color.color_D8223A));
        if (VipUtil.isVip()) {
            backgroundPaint.setColor(ContextCompat.getColor(context, R.color.color_121214_8_percent));
            progressPaint.setColor(ContextCompat.getColor(context, R.color.white));
        }
        canvas.drawRect(backgroundRect, backgroundPaint);//绘制背景
        //创建前景进度矩形
        RectF progressRect = new RectF(0, 0, (int) (progress * width), height);
        canvas.drawRect(progressRect, progressPaint);//绘制前景
    }


    //供外部调用
    public void setProgress(float progress) {
        // postInvalidate schedules the redraw and may be called from a non-UI thread.
        this.progress = progress;
        postInvalidate();
    }
}
