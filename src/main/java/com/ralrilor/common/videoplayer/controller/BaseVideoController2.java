/*
 * Ties full-screen mode and the Activity's requested screen orientation to device rotation and to
 * user actions. Sensor angles from onOrientationChanged go to a portrait, landscape or
 * reverse-landscape handler. Each handler reads the video size from mMediaPlayerControl to judge
 * whether the video is wide, then enters or quits full screen and requests the matching
 * orientation. User toggles set mFromUser, so opposite sensor readings are ignored until the
 * sensor agrees with the requested orientation, which clears the flag. mIsLocked and
 * mEnableOrientation further gate the sensor path.
 */
package com.ralrilor.common.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.common.videoplayer.utils.PlayerCommonUtils;

public abstract class BaseVideoController2<T extends MediaPlayerControl3> extends BaseVideoController<T> {

    public BaseVideoController2(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Toggles on the player's current full-screen state; both branches use the user paths, so
     * mFromUser ends up true.
     */
    public void doStartStopFullScreen() {
        if (mMediaPlayerControl.isInFullScreen()) {
            stopFullScreenFromUser();
        } else {
            startFullScreenFromUser();
        }
    }

    @Override
    public boolean isInFullScreen() {
        return mMediaPlayerControl.isInFullScreen();
    }

    @Override
    public boolean onBackPressed() {
        // While full screen, back only leaves full screen and returns true so the event counts as
        // handled.
        if (isInFullScreen()) {
            stopFullScreenFromUser();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * 方向控制：根据传感器角度分派到竖屏、横屏、逆横屏处理。
     * 横屏/逆横屏由视频的长宽比决定是否进入全屏。
     */
    @Override
    public void onOrientationChanged(int orientation) {
        Activity activity = PlayerCommonUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        // Angles in [20, 340) outside the two windows do nothing, e.g. 45 or 180; below 20 or from
        // 340 up, e.g. 10 or 350, counts as portrait; 275 goes to landscape and 80 to reverse
        // landscape.
        if ((orientation < 340 && orientation >= 20)) {
            if (orientation >= 260 && orientation <= 280) {
                //横屏
                onOrientationLandscape(activity);
            } else if (orientation >= 70 && orientation <= 90) {
                //逆横屏
                onOrientationReverseLandscape(activity);
            }
        } else {
            //竖屏
            onOrientationPortrait(activity);
        }
    }

    /**
     * 横屏
     */
    public void onOrientationLandscape(Activity activity) {
        int[] videoSize = mMediaPlayerControl.getVideoSize();
        // A zero width or height counts as wide; otherwise width over height must exceed 1, so
        // 1920x1080 gives 1.78 and is wide, while 1080x1920 or a square 1000x1000 is not.
        boolean horizontal = videoSize[0] == 0 || videoSize[1] == 0 || videoSize[0] * 1.0F / videoSize[1] > 1.0F;//容错先当横屏
        // When locked, a tall video is not turned to landscape by the sensor.
        if (mIsLocked && !horizontal) {
            return;
        }
        int screenOrientation = activity.getRequestedOrientation();
        // The sensor has caught up with the request, so the user flag is cleared and nothing else
        // changes.
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //不同旋转传感器反复刷新数据，不重复处理
            mFromUser = false;
            return;
        }
        // After a user switch to portrait, landscape readings are ignored until the sensor reports
        // portrait and clears mFromUser.
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mFromUser) {
            return;
        }
        // Either way the player enters full screen unless it already is, before landscape is
        // requested.
        if (horizontal) {
            if (!mMediaPlayerControl.isInFullScreen()) {
                mMediaPlayerControl.enterFullScreen();
            }
        }else {
            if (!mMediaPlayerControl.isInFullScreen()) {
                mMediaPlayerControl.enterFullScreen();
            }
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 竖屏
     */
    public void onOrientationPortrait(Activity activity) {
        int[] videoSize = mMediaPlayerControl.getVideoSize();
        boolean horizontal = videoSize[0] == 0 || videoSize[1] == 0 || videoSize[0] * 1.0F / videoSize[1] > 1.0F;//容错先当横屏
        // When locked, a wide video keeps its orientation instead of turning back to portrait.
        if (mIsLocked && horizontal) {
            return;
        }
        // Only the portrait handler checks this switch, so disabling it does not stop
        // sensor-driven landscape changes.
        if (!mEnableOrientation) {
            return;
        }

        int screenOrientation = activity.getRequestedOrientation();
        if(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED == screenOrientation) {
            return;
        }
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //不同旋转传感器反复刷新数据，不重复处理
            mFromUser = false;
            return;
        }
        // A user switch to landscape blocks the sensor from restoring portrait until it reports
        // landscape again.
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && mFromUser) {
            return;
        }

        // A wide video leaves full screen in portrait, while a tall one enters or stays in full
        // screen.
        if (horizontal) {
            mMediaPlayerControl.quiteFullScreen();
        } else {
            if (!mMediaPlayerControl.isInFullScreen()) {
                mMediaPlayerControl.enterFullScreen();
            }
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 逆横屏
     */
    public void onOrientationReverseLandscape(Activity activity) {
        int[] videoSize = mMediaPlayerControl.getVideoSize();
        boolean horizontal = videoSize[0] == 0 || videoSize[1] == 0 || videoSize[0] * 1.0F / videoSize[1] > 1.0F;//容错先当横屏
        if (mIsLocked && !horizontal) {
            return;
        }
        int screenOrientation = activity.getRequestedOrientation();
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            //不同旋转传感器反复刷新数据，不重复处理
            mFromUser = false;
            return;
        }
        // Coming from landscape is not blocked, so flipping to the opposite side proceeds even
        // after a user toggle.
        if(screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mFromUser) {
            return;
        }
        if (horizontal) {
            if (!mMediaPlayerControl.isInFullScreen()) {
                mMediaPlayerControl.enterFullScreen();
            }
        }else {
            if (!mMediaPlayerControl.isInFullScreen()) {
                mMediaPlayerControl.enterFullScreen();
            }
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    public void startFullScreenFromUser() {
        Activity activity = PlayerCommonUtils.scanForActivity(getContext());
        // Without an Activity nothing changes, not even the flag.
        if (activity == null) {
            return;
        }
        int[] videoSize = mMediaPlayerControl.getVideoSize();
        boolean horizontal = videoSize[0] == 0 || videoSize[1] == 0 || videoSize[0] * 1.0F / videoSize[1] > 1.0F;//容错先当横屏
        // A tall video goes full screen in portrait; the flag set last makes the sensor handlers
        // skip opposite readings.
        if (horizontal) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mMediaPlayerControl.enterFullScreen();
        mFromUser = true;
    }

    public void stopFullScreenFromUser() {
        Activity activity = PlayerCommonUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        mMediaPlayerControl.quiteFullScreen();
        // Portrait is requested whatever the video shape.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFromUser = true;
    }

}
