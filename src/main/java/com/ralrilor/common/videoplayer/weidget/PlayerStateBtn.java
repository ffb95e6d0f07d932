/*
 * A center control with three states. refreshState alone decides whether the icon or the spinner
 * shows and which drawable the icon holds; setShowPlayBtn and onOrientationChanged rerun it with
 * the current state. Taps on the icon go to the listener as a retry on error and as a play/pause
 * press otherwise, and the caller flips the play/pause look through setPlayBtnSelect.
 */
package com.ralrilor.common.videoplayer.weidget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.videoplayerlib.R;

/**
 * The center button: a play/pause icon (selected while playing), a spinner while loading, a
 * retry icon after an error.
 */
public class PlayerStateBtn extends FrameLayout {
    public static final int STATE_ERROR = 201;
    public static final int STATE_NORMAL = 202;
    public static final int STATE_LOADING = 203;

    public final ImageView mIvPlay;
    public final ProgressBar mLoading;
    public int mState = STATE_NORMAL;
    /**
     * When false, the normal-state icon is hidden; the retry icon still shows on error.
     */
    public boolean mShowPlayBtn = true;
    public CustomClickListener mListener;

    public PlayerStateBtn(@NonNull Context context) {
        this(context, null);
    }

    public PlayerStateBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mIvPlay = new ImageView(context);
        mIvPlay.setId(R.id.noxplayer_iv_video_play_center);
        setPlayIcon();
        mIvPlay.setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            // In the loading state the icon is GONE, so taps reach this handler only in the error
            // or the normal state.
            if (mState == STATE_ERROR) {
                mListener.onClickError();
            } else {
                mListener.onClickPlayBtn();
            }
        });
        mLoading = new ProgressBar(context);
        addView(mIvPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Runs after both views exist, since refreshState touches the spinner; the button starts
        // with the play icon shown and the spinner hidden.
        refreshState(STATE_NORMAL);
    }

    public void refreshState(int state) {
        mState = state;
        mLoading.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        if (state == STATE_ERROR) {
            mIvPlay.setImageResource(android.R.drawable.ic_menu_rotate);
        } else if (!(mIvPlay.getDrawable() instanceof StateListDrawable)) {
            setPlayIcon();
        }
        // Visible in error, or in normal while mShowPlayBtn holds; hidden while loading, where
        // only the spinner shows.
        mIvPlay.setVisibility(state == STATE_ERROR || (state == STATE_NORMAL && mShowPlayBtn) ? VISIBLE : GONE);
    }

    /**
     * Final because the constructor calls it, so no subclass override can run before that subclass
     * is set up.
     */
    public final void setPlayIcon() {
        StateListDrawable icon = new StateListDrawable();
        icon.addState(new int[]{android.R.attr.state_selected}, getContext().getDrawable(android.R.drawable.ic_media_pause));
        // A StateListDrawable takes the first matching entry and the empty set matches every
        // state, so it must follow the selected entry; selected shows pause, otherwise play.
        icon.addState(new int[0], getContext().getDrawable(android.R.drawable.ic_media_play));
        mIvPlay.setImageDrawable(icon);
    }

    public boolean notInLoading() {
        return mState != STATE_LOADING;
    }

    public void setPlayBtnSelect(boolean select) {
        mIvPlay.setSelected(select);
    }

    public boolean getPlayBtnSelect() {
        return mIvPlay.isSelected();
    }

    public void setShowPlayBtn(boolean show) {
        mShowPlayBtn = show;
        refreshState(mState);
    }

    /**
     * The screen changed size: the icon is drawn again for its new bounds.
     */
    public void onOrientationChanged() {
        refreshState(mState);
        requestLayout();
    }

    public void setListener(CustomClickListener listener) {
        mListener = listener;
    }

    public interface CustomClickListener {
        void onClickPlayBtn();

        void onClickError();
    }
}
