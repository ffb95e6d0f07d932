/*
 * Requests music audio focus for an AbstractVideoView and responds to focus changes by pausing it
 * or setting its volume. The same instance is the listener for the request and for the abandon, so
 * focus must be given up through the object that asked for it.
 */
package com.ralrilor.common.videoplayer.player;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes music audio focus for a video view: a loss pauses it, a short loss that allows ducking
 * lowers its volume until focus comes back.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public final AbstractVideoView mVideoView;
    public final AudioManager mAudioManager;

    public AudioFocusHelper(AbstractVideoView videoView) {
        mVideoView = videoView;
        mAudioManager = (AudioManager) videoView.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        // AUDIOFOCUS_GAIN asks for focus with no expected end.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // A muted view stays silent when focus returns.
                if (!mVideoView.isMute()) {
                    mVideoView.setVolume(1f, 1f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Both kinds of loss only pause; nothing here resumes playback when focus comes
                // back.
                mVideoView.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (!mVideoView.isMute()) {
                    // Ducks to a tenth of full volume until AUDIOFOCUS_GAIN restores 1.
                    mVideoView.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }
}
