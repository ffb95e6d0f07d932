/*
 * Extends the base view with display and playback settings: scale type, rotation, mirroring,
 * repeat mode and speed. Each setting is kept in a field even when there is no render view or
 * player, and is applied again when one appears, through onRendViewInstantiated for the render
 * view and setOptions for the player. readFromOptions adds scale and repeat settings with the same
 * config-then-XML order as the parent. After prepare, speed can optionally be pushed again from
 * the stored value.
 */
package com.ralrilor.common.videoplayer.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.common.videoplayer.config.VideoViewConfig;
import com.ralrilor.common.videoplayer.controller.MediaPlayerControl2;
import com.ralrilor.common.videoplayer.controller.PlaySpeed;
import com.ralrilor.common.videoplayer.render.IRenderView;
import com.ralrilor.common.videoplayer.utils.ConvertUtils;
import com.ralrilor.videoplayerlib.R;

/**
 * 基础播放器View层：控制播放器内容区域，添加各种播放状态的显示View，
 * 负责播放器与播放器操作控制器之间的关联。
 */
public abstract class AbstractVideoView2<P extends AbstractPlayer> extends BaseVideoView<P> implements MediaPlayerControl2 {
    /**
     * 屏幕缩放模式
     */
    public int mCurrentScreenScaleType;

    public float mCurrentSpeed = PlaySpeed.NORMAL_SPEED.getSpeed();
    /**
     * 屏幕旋转角度
     */
    public int mCurrentRotationType;

    /**
     * 镜像旋转
     */
    public int mCurrentMirrorType;
    public int playRepeatType;

    public boolean recoverSpeed;

    public AbstractVideoView2(@NonNull Context context) {
        super(context);
    }

    public AbstractVideoView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractVideoView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setOptions() {
        // mMediaPlayer is used without a null check, so this must run only after the player has
        // been created.
        mMediaPlayer.setEnableMediaCodec(mEnableMediaCodec);
        mMediaPlayer.setLooping(playRepeatType);
        mMediaPlayer.setSpeed(getSpeed());
    }

    @Override
    public void readFromOptions(@NonNull Context context, @Nullable AttributeSet attrs, VideoViewConfig config) {
        // The parent's settings are read first; this then adds scale type and repeat type, with
        // XML attributes overriding config only when present.
        super.readFromOptions(context, attrs, config);

        mCurrentScreenScaleType = config.getScreenScaleType();
        playRepeatType = config.getRepeatType();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoView);
        if (a.hasValue(R.styleable.VideoView_screenScaleType)) {
            mCurrentScreenScaleType = a.getInt(R.styleable.VideoView_screenScaleType, 1001);
        }

        if (a.hasValue(R.styleable.VideoView_repeatType)) {
            playRepeatType = a.getInt(R.styleable.VideoView_repeatType, 2001);
        }

        a.recycle();
    }

    @Override
    public int getCurrentScaleType() {
        return mCurrentScreenScaleType;
    }

    @Override
    public float getSpeed() {
        return mCurrentSpeed;
    }


    @Override
    public void onPrepared() {
        super.onPrepared();
        // The stored float speed is turned back into a PlaySpeed and applied again. That succeeds
        // here because onPrepared runs after preparation, when setSpeed accepts changes.
        if (recoverSpeed) {
            setSpeed(ConvertUtils.convertSpeed(getSpeed()));
        }
    }
    @Override
    public void onRendViewInstantiated(IRenderView renderView) {
        // Rotation is applied through setRotationType, which acts on mRenderView rather than on
        // the renderView passed in. Scale and mirror are set on the passed view directly.
        if (renderView != null) {
            renderView.setScaleType(mCurrentScreenScaleType);
            setRotationType(mCurrentRotationType);
            renderView.setMirrorType(mCurrentMirrorType);
        }
    }

    /**
     * 设置缩放模式
     */
    @Override
    public void setScaleType(int scaleType) {
        mCurrentScreenScaleType = scaleType;
        if (mRenderView != null) {
            mRenderView.setScaleType(scaleType);
        }
    }

    /**
     * 设置旋转角度
     */
    @Override
    public void setRotationType(int rotationType) {
        // Stored even without a render view, like setScaleType, so a new render view gets it.
        mCurrentRotationType = rotationType;
        if(mRenderView==null)return;

        // Only these four codes change the rotation; any other value is stored but leaves the
        // render view's current rotation as it is.
        switch (rotationType) {
            case 4001:
                mRenderView.setVideoRotation(0);
                break;
            case 4002:
                mRenderView.setVideoRotation(90);
                break;
            case 4003:
                mRenderView.setVideoRotation(270);
                break;
            case 4004:
                mRenderView.setVideoRotation(180);
                break;
        }
    }

    @Override
    public int getRotationType() {
        return mCurrentRotationType;
    }

    @Override
    public int getMirrorRotation() {
        return mCurrentMirrorType;
    }

    @Override
    public void setMirrorType(int mirrorType) {
        mCurrentMirrorType = mirrorType;
        if (mRenderView != null) {
            mRenderView.setMirrorType(mirrorType);
        }
    }

    @Override
    public void setVerticalBias(float bias) {
        if (mRenderView != null) {
            mRenderView.setVerticalBias(bias);
        }
    }

    @Override
    public void setHorizontalBias(float bias) {
        if (mRenderView != null) {
            mRenderView.setHorizontalBias(bias);
        }
    }


    @Override
    public int getPlayRepeatType() {
        return playRepeatType;
    }

    @Override
    public void rePlay(int repeatType) {
        setPlayRepeatType(repeatType);
        // Repeat type 2002 clears the saved position, so the prepare that follows starts from 0.
        // Other types keep mCurrentPosition for startPrepare(true).
        if (repeatType == 2002) {
            mCurrentPosition = 0L;
        }
        startPrepare(true);
    }

    @Override
    public void setPlayRepeatType(int repeatType) {
        this.playRepeatType = repeatType;
        if (mMediaPlayer != null)
            mMediaPlayer.setLooping(repeatType);
    }


    @Override
    public boolean setSpeed(PlaySpeed speed) {
        // Outside playback-or-completed states the speed is rejected, mCurrentSpeed is unchanged,
        // and false tells the caller nothing was applied.
        if (isInPlaybackStateOrCompleted()) {
            mCurrentSpeed = speed.getSpeed();
            mMediaPlayer.setSpeed(speed.getSpeed());
            return true;
        }
        return false;
    }

    /**
     * 设置准备完成后是否恢复播放速度
     */
    public void recoverSpeed(boolean status) {
        this.recoverSpeed = status;
    }

}
