/*
 * Wraps one MediaPlayer at a time. create releases any earlier player, attaches listeners and
 * prepares asynchronously, and playback starts by itself once the player is prepared. A
 * main-thread Runnable reposts itself every second while playing to report progress; pause,
 * completion and error remove it. After completion the player is released and cleared, so pause
 * and resume do nothing until create is called again.
 */
package com.talvirio.sdk.agreement.vast.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * Plays one media URL with a MediaPlayer, onto the given surface or sound only when it is null,
 * and reports start, progress (every second), pause, finish and errors.
 */
public class MediaPlayerController {
    /**
     * Null before create, after completion, and after a create that failed.
     */
    public MediaPlayer mediaPlayer;
    public OnMediaPlayerListener listener;
    public String url;
    /**
     * Checked by pause and resume, because pausing or starting a MediaPlayer that is not prepared
     * is an illegal state.
     */
    public boolean prepared = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stops rescheduling once the player is gone or not playing, so one post drives the whole
     * loop. Values are in milliseconds, for example 5000 of 30000 after five seconds.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onMediaProgressChanged(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void setMediaPlayerListener(OnMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void create(Context context, String url, Surface surface) {
        this.url = url;
        if (mediaPlayer != null) {
            // The old player's progress tick is removed before release so that a queued tick does
            // not query a released player.
            handler.removeCallbacks(progressTask);
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                    if (listener != null) {
                        listener.onMediaStart();
                    }
                    // Starts the progress loop on the main handler after the start report.
                    handler.post(progressTask);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(progressTask);
                    if (listener != null) {
                        listener.onMediaFinished(MediaPlayerController.this.url, mp.getDuration());
                    }
                    // The field is cleared only if it still points at this player, since a later
                    // create may already have replaced it.
                    if (mediaPlayer == mp) {
                        mediaPlayer = null;
                        prepared = false;
                    }
                    // Released only after the finish report, which reads mp.getDuration.
                    mp.release();
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (listener != null) {
                        listener.onVideoSizeChanged(mp, width, height);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    handler.removeCallbacks(progressTask);
                    if (listener != null) {
                        // Both error callbacks fire: first the raw one with what and extra, then
                        // the generic one with what as its code.
                        listener.onError(mp, what, extra);
                        listener.onMediaError(what, "player error");
                    }
                    // Returning true marks the error as handled, so the completion listener does
                    // not also run; the player is kept and not released.
                    return true;
                }
            });
            // Returns at once; onPrepared starts playback later.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad URL or surface ends up here: the half-built player is released and the
            // listener gets code -1.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (listener != null) {
                listener.onMediaError(-1, "create player error");
            }
        }
    }

    /**
     * Does nothing unless the player is prepared and playing; the position it reports is in
     * milliseconds.
     */
    public void pauseVideo() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onMediaPaused(url, mediaPlayer.getCurrentPosition());
            }
        }
    }

    public void resumeVideo() {
        // Does nothing while the player is already playing, so a second progress loop is not
        // posted.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            handler.post(progressTask);
            if (listener != null) {
                listener.onMediaPlaying();
            }
        }
    }
}
