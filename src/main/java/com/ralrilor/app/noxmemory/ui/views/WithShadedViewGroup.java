/*
 * Width comes from the measure spec, and height from the first child's measured height plus twice
 * shadowRadius. onLayout and onDraw share one inset rectangle built from shadowRadius and the
 * shadow offsets, so the child covers exactly the painted shape, which is filled with the
 * backgroundColor attribute.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.app.noxmemory.R;

/**
 * 在软件图层上用 setShadowLayer 绘制带阴影的圆角背景，并把第一个子 View 摆放在阴影内侧
 */
public class WithShadedViewGroup extends ViewGroup {
    /**
     * Shadow colour, blur radius and offsets are read from attributes as pixel dimensions and
     * reapplied to the paint on every draw.
     */
    public int shadowColor;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public float cornerRadius;

    public RectF contentRect;
    public Paint shadowPaint;

    public int viewWidth;
    public int viewHeight;

    public WithShadedViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public WithShadedViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithShadedViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WithShadedViewGroup);
        int backgroundColor = ta.getColor(0, 0xFFFFFFFF); //默认白色
        shadowColor = ta.getColor(4, 0xFFFFFFFF); //默认白色
        shadowRadius = ta.getDimension(5, 0);
        cornerRadius = ta.getDimension(1, 0);
        shadowDx = ta.getDimension(2, 0);
        shadowDy = ta.getDimension(3, 0);
        ta.recycle();
        // Giving the ViewGroup a background makes the framework call onDraw, which paints the
        // rounded rectangle; the transparent colour keeps the background itself invisible.
        setBackgroundResource(R.color.color_transparent);
        contentRect = new RectF();
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(backgroundColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Set on each draw so that a colour changed by setShadowColor takes effect.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        // Shadow layers on shapes are not drawn by hardware acceleration on every Android version,
        // so the view switches itself to a software layer; the check avoids resetting the layer
        // every frame.
        if (getLayerType() != LAYER_TYPE_SOFTWARE) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }


        // Inset by shadowRadius and shifted against the offset: width 300, height 200, radius 10,
        // dx 0 and dy 4 give (10, 6, 290, 186), leaving room for the offset blur. The values are
        // truncated to int to match the child bounds in onLayout.
        contentRect.set((int) (shadowRadius - shadowDx), (int) (shadowRadius - shadowDy),
                (int) (viewWidth - shadowRadius + shadowDx),
                (int) (viewHeight - shadowRadius - shadowDy));
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, shadowPaint);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first child is placed, into the same rectangle as the painted shape; with no
        // child, nothing is laid out.
        View childView = getChildAt(0);
        if (childView != null) {
            childView.layout((int) (shadowRadius - shadowDx), (int) (shadowRadius - shadowDy),
                    (int) (viewWidth - shadowRadius + shadowDx),
                    (int) (viewHeight - shadowRadius - shadowDy));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width_sepc_size = View.MeasureSpec.getSize(widthMeasureSpec);

        int width_sepc_mode = View.MeasureSpec.getMode(widthMeasureSpec);

        //AT_MOST 时使用默认宽度 100，EXACTLY 时使用给定宽度
        if (View.MeasureSpec.AT_MOST == width_sepc_mode) {
            // UNSPECIFIED matches neither branch, so viewWidth keeps its previous value, which is
            // 0 before any measure.
            viewWidth = 100;
        } else if (View.MeasureSpec.EXACTLY == width_sepc_mode) {
            viewWidth = width_sepc_size;
        }

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        View childView = getChildAt(0);
        if (childView != null) {
            // Height is the child's measured height plus shadowRadius above and below; with no
            // child, viewHeight keeps its previous value.
            viewHeight = (int) (childView.getMeasuredHeight() + shadowRadius * 2);
            LayoutParams layoutParams = childView.getLayoutParams();
            // The child's width becomes the view width minus both shadow margins. Because the
            // child was already measured above, the new width applies on the layout pass that
            // setLayoutParams requests.
            layoutParams.width = (int) (viewWidth - shadowRadius * 2);
            childView.setLayoutParams(layoutParams);
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }


    /**
     * Only the colour is stored here; onDraw applies it through setShadowLayer on the redraw
     * requested here.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        postInvalidate();
    }
}
