/*
 * A cover image driven by player events: it hides when the player reports that video rendering
 * started, and shows again when playback completes.
 */
package com.ralrilor.common.videoplayer.weidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralrilor.common.videoplayer.listener.PlayerEventListener;
import com.ralrilor.common.videoplayer.player.AbstractPlayer;

/**
 * Cover image over the video: hidden once the first frame is drawn, shown again at the end.
 */
public class VideoThumbView extends AppCompatImageView implements PlayerEventListener {

    public VideoThumbView(Context context) {
        super(context);
    }

    public VideoThumbView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInfo(int what, int extra) {
        // Any other info code leaves the cover alone.
        if (what == AbstractPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onCompletion() {
        setVisibility(VISIBLE);
    }

    /**
     * Prepare, size change, error and repeat leave the cover as it is, so after an error it keeps
     * whichever visibility it had.
     */
    @Override
    public void onPrepared() {
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
    }

    @Override
    public void onError(Throwable e, int width, int height) {
    }

    @Override
    public void onRepeat() {
    }
}
