/*
 * Turns touches on the controller into playback actions. onTouchEvent passes every event to the
 * GestureDetector built in initView, so initView must run before the first touch. onDown takes a
 * snapshot of the music volume and the window brightness. The first scroll of a gesture then
 * picks, once, whether the slide seeks, sets brightness or sets volume, and each later scroll is
 * measured from the touch-down point against that snapshot. A seek is only recorded while the
 * finger moves and is run on ACTION_UP or ACTION_CANCEL. The optional GestureListener is told of
 * every step.
 */
package com.ralrilor.common.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.common.videoplayer.utils.PlayerCommonUtils;

/**
 * Adds touch gestures: a tap shows or hides the controls, a double tap pauses or resumes, and in
 * full screen a horizontal slide seeks while a vertical one changes the brightness (left half) or
 * the volume (right half).
 */
public abstract class GestureVideoController<T extends MediaPlayerControl3> extends BaseVideoController2<T> {
    /**
     * Built in initView and null before it; onTouchEvent uses it without a check.
     */
    public GestureDetector mGestureDetector;
    public AudioManager mAudioManager;
    public GestureListener mGestureListener;
    /**
     * When false, onScroll returns false, so slides do nothing, but taps and double taps still
     * work.
     */
    public boolean mIsGestureEnabled = true;
    public boolean mIsGestureEnabledBeforeLock = true;
    /**
     * A slide has chosen a position that is sought when the finger lifts.
     */
    public boolean mNeedSeek;
    /**
     * Target in milliseconds, already clamped to 0..duration; also passed to onStopSlide.
     */
    public long mSeekPosition;
    /**
     * A seeking slide is in progress.
     */
    public boolean onFastFAndR;
    /**
     * Set by onDown and cleared by the first onScroll, so the slide mode is chosen once per
     * gesture.
     */
    public boolean mFirstTouch;
    public boolean mChangePosition;
    public boolean mChangeBrightness;
    /**
     * Music volume at touch-down; volume slides are relative to it, so they do not add up from
     * scroll to scroll.
     */
    public int mStreamVolume;
    /**
     * Window screenBrightness at touch-down, or -1 when no activity is found;
     * slideToChangeBrightness treats any negative value as a start of 0.5.
     */
    public float mBrightness;

    public GestureVideoController(@NonNull Context context) {
        super(context);
    }

    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector reporting scrolls and taps for
                // this gesture.
                mFirstTouch = true;
                mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Activity activity = PlayerCommonUtils.scanForActivity(getContext());
                mBrightness = activity == null ? -1 : activity.getWindow().getAttributes().screenBrightness;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout, so a double tap does not also toggle
                // the controls.
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // While locked, a double tap is consumed but does nothing.
                if (!mIsLocked) {
                    doPauseResume();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 is the down event and can be null when the detector did not see it; slides
                // only work in full screen.
                if (e1 == null || !mIsGestureEnabled || !isInFullScreen()) {
                    return false;
                }
                if (mFirstTouch) {
                    // Picks the mode from the first scroll step: distanceX 12 and distanceY 5 give
                    // a seek, and equal values also give a seek.
                    mChangePosition = Math.abs(distanceX) >= Math.abs(distanceY);
                    // Splits the view by where the finger went down: on a view 1080 wide, x 300
                    // picks brightness and x 700 picks volume.
                    mChangeBrightness = e1.getX() < getMeasuredWidth() / 2f;
                    if (mChangePosition && mGestureListener != null) {
                        mGestureListener.onStartSlide();
                    }
                    mFirstTouch = false;
                }
                // Total movement since the down event, not the per-step distance; it is positive
                // when the finger moved up, so moving up raises the value.
                float deltaY = e1.getY() - e2.getY();
                if (mChangePosition) {
                    slideToChangePosition(e1.getX() - e2.getX());
                } else if (mChangeBrightness) {
                    slideToChangeBrightness(deltaY);
                } else {
                    slideToChangeVolume(deltaY);
                }
                return true;
            }
        });
    }

    public void setGestureListener(GestureListener gestureListener) {
        mGestureListener = gestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so its state is current before the lift is handled
        // below.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The recorded target is sought once, on lift or cancel, instead of once for every
            // move.
            if (mNeedSeek) {
                mMediaPlayerControl.seekTo(mSeekPosition);
                mNeedSeek = false;
            }
            if (onFastFAndR && mGestureListener != null) {
                mGestureListener.onStopSlide(mSeekPosition);
            }
            // Always cleared, so the next gesture starts without a slide in progress.
            onFastFAndR = false;
        }
        return handled;
    }

    /**
     * A slide over the whole width moves two minutes; deltaX is positive for a slide to the left.
     */
    public void slideToChangePosition(float deltaX) {
        long duration = mMediaPlayerControl.getDuration();
        long currentPosition = mMediaPlayerControl.getCurrentPosition();
        // Width 1080, finger moved right 270 px: deltaX is -270, giving 270/1080*120000 = +30000
        // ms, so 100000 becomes 130000; the cast truncates.
        long position = (long) (-deltaX / getMeasuredWidth() * 120000 + currentPosition);
        // A far left slide near the start gives a negative target, which clamps to 0; with a
        // duration of 0, every target clamps to 0.
        position = Math.max(0, Math.min(position, duration));
        // Tells onTouchEvent to report onStopSlide when the finger lifts.
        onFastFAndR = true;
        if (mGestureListener != null) {
            mGestureListener.onPositionChange(position, currentPosition, duration);
        }
        mSeekPosition = position;
        mNeedSeek = true;
    }

    /**
     * A slide over half the height goes from the touch-down brightness to full or none.
     */
    public void slideToChangeBrightness(float deltaY) {
        Activity activity = PlayerCommonUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        // A negative value means the window follows the system brightness, so the slide starts
        // from the middle.
        float start = mBrightness < 0 ? 0.5f : mBrightness;
        // Height 1000, start 0.3, finger up 200 px: 0.3 + 400/1000 = 0.7; the result stays within
        // 0.01..1.
        float brightness = Math.max(0.01f, Math.min(1f, start + deltaY * 2 / getMeasuredHeight()));
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        activity.getWindow().setAttributes(attributes);
        if (mGestureListener != null) {
            // Percent truncates, so 0.707 is reported as 70, and the lowest value reported is 1.
            mGestureListener.onBrightnessChange((int) (brightness * 100));
        }
    }

    /**
     * A slide over half the height goes from the touch-down volume to full or none.
     */
    public void slideToChangeVolume(float deltaY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Max 15, start 5, height 1000, finger up 200 px: 5 + 0.4*15 = 11; the result stays within
        // 0..max.
        float volume = Math.max(0, Math.min(max, mStreamVolume + deltaY * 2 / getMeasuredHeight() * max));
        // Flag 0 sets the stream volume without showing the system volume panel; the cast
        // truncates toward zero.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
        if (mGestureListener != null) {
            // With 11 of 15 this reports 73.
            mGestureListener.onVolumeChange((int) (volume / max * 100));
        }
    }

    /**
     * Per seek slide: onStartSlide once, onPositionChange on each move, then onStopSlide on lift;
     * brightness and volume report a 0..100 percent on each move.
     */
    public interface GestureListener {
        void onStartSlide();

        void onStopSlide(long position);

        void onVolumeChange(int percent);

        void onBrightnessChange(int percent);

        void onPositionChange(long slidePosition, long currentPosition, long duration);
    }
}
