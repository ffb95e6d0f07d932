/*
 * Draws a rounded capsule behind three icons and animates it between a full bar and a circle as
 * wide as the view's height. shrink() and spread() each build an AnimatorSet that narrows or
 * widens currentWidth, which onDraw reads to centre the capsule, while also scaling the middle
 * icon. The state field and middleScale are shared by both methods, so either animation can
 * interrupt the other and carry on from the current width and scale. Clicks on the icons and on
 * the guide circle are debounced and passed to an OnBnClickListener, and an
 * OnShrinkageAnimateListener hears the start and end of each animation.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralrilor.app.noxmemory.R;
import com.ralrilor.app.noxmemory.listener.NoxClickUtils;

public class BottomNavigationView extends RelativeLayout {

    /**
     * These are the four values of state, two resting and two in motion; shrink() ignores calls
     * while already shrunk or shrinking, and spread() ignores calls while spread or spreading.
     */
    public final static int SPREAD = 0;
    public final static int SPREADING = 1;
    public final static int SHRINKAGE = 2;
    public final static int SHRINKAGEING = 3;

    public int state = SPREAD;
    /**
     * fullWidth is the measured width and is never changed here; currentWidth is the visible
     * capsule width, running from height (a circle) up to fullWidth.
     */
    public int fullWidth, currentWidth;
    public int height;
    public int bgColor;
    public int iconSize;

    /**
     * Holds the last scale applied to the middle icon, so a reversed animation starts from where
     * the previous one stopped instead of jumping.
     */
    public float middleScale = 1f;

    public Paint paint;
    public Path path;
    public RectF rect;
    /**
     * Milliseconds for a full shrink or spread; a partial run gets a proportional share.
     */
    public int animDuration = 200;

    public ImageView leftImg, middleImg, rightImg;
    public CircleWithShadedView guideView;
    public OnBnClickListener bnClickListener;
    public OnShrinkageAnimateListener shrinkageListener;

    public AnimatorSet shrinkAnimator, spreadAnimator;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Of the styled attributes, only index 1 is kept, as the fill color for paint.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
        if (null != ta) {
            bgColor = ta.getColor(1, -1);
            ta.getColor(1, -1);
            ta.getDimension(2, 0);
            ta.recycle();
        }
        // Inflating with attachToRoot adds the layout's children to this view, so it must come
        // before the findViewById calls and bindClicks.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_navigation, this, true);

        leftImg = findViewById(R.id.iv_left_img);
        middleImg = findViewById(R.id.iv_middle_img);
        rightImg = findViewById(R.id.iv_right_img);
        guideView = findViewById(R.id.cwdv_guide);

        // A ViewGroup skips onDraw by default; without this call the capsule is never painted.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        path = new Path();
        rect = new RectF();
        // These are pixel sizes converted from dp; with them, shrinking scales the middle icon by
        // 54 / 40 = 1.35 so it fills the circle.
        iconSize = ConvertUtils.dp2px(40);
        fullWidth = ConvertUtils.dp2px(210);
        currentWidth = ConvertUtils.dp2px(210);
        height = ConvertUtils.dp2px(54);
        bindClicks();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // d is how far the capsule has narrowed. The path is a rectangle between the two arc
        // centres plus a right and a left half-circle, each of diameter height, shifted inward by
        // d/2. In dp terms, at currentWidth 210 d is 0 and the capsule spans the view. At
        // currentWidth 54 d is 156, the rectangle runs from 105 to 105 with zero width, and the
        // two arcs over 78..132 form one centred circle.
        int differentialSpace = (fullWidth - currentWidth);
        path.moveTo((height + differentialSpace) / 2, 0);
        path.lineTo(fullWidth - (height + differentialSpace) / 2, 0);
        path.lineTo(fullWidth - (height + differentialSpace) / 2, height);
        path.lineTo((height + differentialSpace) / 2, height);
        path.lineTo((height + differentialSpace) / 2, 0);
        rect.set(fullWidth - height - differentialSpace / 2f, 0, fullWidth - differentialSpace / 2f, height);
        path.addArc(rect, -90, 180);
        rect.set(differentialSpace / 2f, 0, height + differentialSpace / 2f, height);
        path.addArc(rect, 90, 180);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is forced to fullWidth by height whatever the parent asks, so the view
        // keeps its footprint while the drawn capsule shrinks.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(fullWidth, height);
    }

    public final void bindClicks() {
        // The left and right handlers swap the icon images to mark the selection before notifying
        // the listener; the middle icon and the guide circle both report onClickMiddle.
        NoxClickUtils.applyGlobalDebouncing(leftImg, view -> {
            setLeftImgClicked();
            if (null != bnClickListener) {
                bnClickListener.onClickLeft(view);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(middleImg, 5, view -> {
            if (null != bnClickListener) {
                bnClickListener.onClickMiddle(view);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(rightImg, view -> {
            setRightImgClicked();
            if (null != bnClickListener) {
                bnClickListener.onClickRight(view);
            }
        });
        NoxClickUtils.applyGlobalDebouncing(guideView, view -> {
            if (null != bnClickListener) {
                bnClickListener.onClickMiddle(view);
            }
        });
    }

    /**
     * Shows the left icon selected and the right one unselected; setRightImgClicked is the mirror
     * image of this.
     */
    public void setLeftImgClicked() {
        leftImg.setImageResource(R.mipmap.icon_all_event_black);
        rightImg.setImageResource(R.mipmap.icon_find_not_select_gray);
    }

    public void setRightImgClicked() {
        leftImg.setImageResource(R.mipmap.icon_all_event_gray);
        rightImg.setImageResource(R.mipmap.icon_find_select_black);
    }

    public void setOnBnClickListener(OnBnClickListener listener) {
        this.bnClickListener = listener;
    }

    public void setOnShrinkageAnimateListener(OnShrinkageAnimateListener listener) {
        this.shrinkageListener = listener;
    }

    public interface OnBnClickListener {
        void onClickLeft(View view);

        void onClickMiddle(View view);

        void onClickRight(View view);
    }

    public interface OnShrinkageAnimateListener {
        void shrinkageStart();

        void shrinkageFinished();

        void spreadStart();

        void spreadFinished();
    }

    public final void shrink() {
        // This is also entered during SPREADING, where the running spread is cancelled and
        // shrinking continues from the current width. Cancelling an AnimatorSet runs its end
        // listener, so the spread's end-state writes happen before this set starts.
        if (state == SHRINKAGE || state == SHRINKAGEING) {
            return;
        }
        if (spreadAnimator != null && spreadAnimator.isRunning()) {
            spreadAnimator.cancel();
        }
        ValueAnimator animatorWidth = ValueAnimator.ofInt(currentWidth, height);
        animatorWidth.addUpdateListener(animation -> {
            // state changes on the first animation frame, not when start() is called.
            state = SHRINKAGEING;
            currentWidth = (int) animation.getAnimatedValue();
            postInvalidate();
        });
        // The target scale is height / iconSize, so the middle icon grows to the circle's
        // diameter. Only the X animator writes middleScale; the Y animator uses the same start and
        // end values, so both axes stay equal.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(middleImg, "scaleX", middleScale, (height * 1f / iconSize));
        animatorX.addUpdateListener(animation -> middleScale = (float) animation.getAnimatedValue());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(middleImg, "scaleY", middleScale, (height * 1f / iconSize));
        shrinkAnimator = new AnimatorSet();
        // Duration scales with the distance left to travel. From the full width it is 200 ms; from
        // a capsule at 132 dp it is 200 × (132 − 54) / (210 − 54) = 100 ms.
        shrinkAnimator.setDuration((int) (animDuration * ((currentWidth - height) * 1f / (fullWidth - height))));
        shrinkAnimator.playTogether(animatorWidth, animatorX, animatorY);
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                state = SHRINKAGE;
                // Once shrunk, the middle icon is hidden; the side icons were already taken out of
                // layout when the animation started.
                middleImg.setVisibility(INVISIBLE);
                if (null != shrinkageListener) {
                    shrinkageListener.shrinkageFinished();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (null != shrinkageListener) {
                    shrinkageListener.shrinkageStart();
                }
                leftImg.setVisibility(GONE);
                rightImg.setVisibility(GONE);
            }
        });
        shrinkAnimator.start();
    }

    public final void spread() {
        // This mirrors shrink: during SHRINKAGEING the running shrink is cancelled and the bar
        // widens from whatever width it has reached.
        if (state == SPREAD || state == SPREADING) {
            return;
        }
        if (shrinkAnimator != null && shrinkAnimator.isRunning()) {
            shrinkAnimator.cancel();
        }
        ValueAnimator animatorWidth = ValueAnimator.ofInt(currentWidth, fullWidth);
        animatorWidth.addUpdateListener(animation -> {
            state = SPREADING;
            currentWidth = (int) animation.getAnimatedValue();
            postInvalidate();
        });
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(middleImg, "scaleX", middleScale, 1);
        animatorX.addUpdateListener(animation -> middleScale = (float) animation.getAnimatedValue());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(middleImg, "scaleY", middleScale, 1);
        spreadAnimator = new AnimatorSet();
        // Uses the same proportion as shrink, measured from the current width up to fullWidth;
        // starting from a full circle it takes the whole 200 ms.
        spreadAnimator.setDuration((int) (animDuration * ((fullWidth - currentWidth) * 1f / (fullWidth - height))));
        spreadAnimator.playTogether(animatorWidth, animatorX, animatorY);
        spreadAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                state = SPREAD;
                leftImg.setVisibility(VISIBLE);
                rightImg.setVisibility(VISIBLE);
                if (null != shrinkageListener) {
                    shrinkageListener.spreadFinished();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (null != shrinkageListener) {
                    shrinkageListener.spreadStart();
                }
                // At start, the guide circle is hidden and the middle icon shown again, undoing
                // shrink's end state; the side icons return only when the spread ends.
                guideView.setVisibility(INVISIBLE);
                middleImg.setVisibility(VISIBLE);
            }
        });
        spreadAnimator.start();
    }

    /**
     * Routes to shrink or spread, each of which ignores a request for a state already reached or
     * under way.
     */
    public void setShrinkage(boolean shrinkage) {
        if (shrinkage) {
            shrink();
        } else {
            spread();
        }
    }
}
