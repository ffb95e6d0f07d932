/*
 * Supplies a pull-down header for SmartRefreshLayout that consists of one centered white TextView
 * whose prompt changes with the refresh state. The layout drives it through the RefreshHeader
 * callbacks. Only onStateChanged does any work; the drag, release and animation callbacks are
 * empty, so the header shows no progress animation and moves with the content as a Translate
 * spinner.
 */
package com.ralrilor.app.noxmemory.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralrilor.app.noxmemory.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class CustomHeader extends LinearLayout implements RefreshHeader {

    public TextView tipText;

    /**
     * Chains to the two-argument constructor with null attrs, which is where the child TextView is
     * built.
     */
    public CustomHeader(Context context) {
        this(context, null);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @SuppressLint("ResourceAsColor")
    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        tipText = new TextView(context);
        addView(tipText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipText.setTextColor(ContextCompat.getColor(context, R.color.white));
        // SmartUtil.dp2px turns 60dp into pixels, so the header keeps the same physical minimum
        // height on every screen density.
        setMinimumHeight(SmartUtil.dp2px(60));
    }

    /**
     * Primary colors are ignored, so the label stays white whatever colors the refresh layout
     * passes in.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only the idle, pulling and ready-to-release states set text. Other states, such as
        // refreshing, keep the last prompt, and the idle case resets the prompt for the next pull.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                tipText.setText(R.string.pull_to_enter_tools_box);
                break;
            case ReleaseToRefresh:
                tipText.setText(R.string.enter_tools_box_now);
                break;
            default:
                break;
        }
    }
}
