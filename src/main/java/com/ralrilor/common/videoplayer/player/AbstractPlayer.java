/*
 * Base for player engines that wrap an engine object of type T, holding shared playback state and
 * routing engine events to listeners. initPlayer installs a dispatcher as mPlayerEventListener;
 * each dispatcher callback walks playerEventListeners and forwards the event to every listener
 * whose weak reference is still alive, so a registered listener can be garbage collected without
 * unregistering. onVideoSizeChanged also updates mAspectRatio before forwarding. initPlayer must
 * run before engine events arrive, because mPlayerEventListener stays null until then.
 */
package com.ralrilor.common.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.common.videoplayer.controller.VideoPlayerOptions;
import com.ralrilor.common.videoplayer.listener.PlayerEventListener;
import com.ralrilor.common.videoplayer.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPlayer<T> implements IPlayer {

    /**
     * Values 3, 701 and 702 equal the matching MEDIA_INFO codes of android.media.MediaPlayer.
     */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    public static final int MEDIA_INFO_AUDIO_SEEK_RENDERING_START = 10009;
    public static final int MEDIA_INFO_VIDEO_SEEK_RENDERING_START = 10008;
    public static final int MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE = 10100;
    /**
     * Shares 10001 with MEDIA_INFO_VIDEO_ROTATION_CHANGED, so a value alone cannot tell these two
     * constants apart.
     */
    public static final int PROP_FLOAT_VIDEO_DECODE_FRAMES_PER_SECOND = 10001;
    public static final int PROP_FLOAT_VIDEO_OUTPUT_FRAMES_PER_SECOND = 10002;
    public static final int FFP_PROP_FLOAT_PLAYBACK_RATE = 10003;

    /**
     * Engine instance of the concrete subclass, returned as is by getRealMediaPlayer.
     */
    public T mMediaPlayer;

    // 是否启用硬解(默认不开启)
    public boolean mIsEnableMediaCodec;

    public PlayerEventListener mPlayerEventListener;
    /**
     * Created lazily on the first add or remove; entries whose listener was collected are skipped
     * on dispatch but stay in the list.
     */
    public List<WeakReference<PlayerEventListener>> playerEventListeners;

    /**
     * Width divided by height; 0 until a size with both sides non-zero is reported.
     */
    public float mAspectRatio;
    public MediaPlayer.OnPreparedListener preparedListener;

    public int repeatType = VideoPlayerOptions.PLAY_TYPE_NORMAL;

    public int mBufferedPercent; // 缓冲百分比

    /**
     * Calling this again replaces the dispatcher but keeps the listener list, so registrations
     * survive a second call.
     */
    @Override
    public void initPlayer(Context context) {
        setPlayerEventListener(new PlayerEventListener() {
            @Override
            public void onPrepared() {
                if (playerEventListeners != null) {
                    for (WeakReference<PlayerEventListener> playerEventListenerWeakReference : playerEventListeners) {
                        PlayerEventListener eventListener = playerEventListenerWeakReference.get();
                        if (eventListener != null) {
                            eventListener.onPrepared();
                        }
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                // A zero side would give 0 or Infinity, so the previous ratio is kept; for example
                // 1920x1080 gives 1920/1080, about 1.778.
                if (videoWidth != 0 && videoHeight != 0) {
                    mAspectRatio = videoWidth * 1.0f / videoHeight;
                }
                if (playerEventListeners != null) {
                    for (WeakReference<PlayerEventListener> playerEventListenerWeakReference : playerEventListeners) {
                        PlayerEventListener eventListener = playerEventListenerWeakReference.get();
                        if (eventListener != null) {
                            eventListener.onVideoSizeChanged(videoWidth, videoHeight);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e, int width, int height) {
                if (playerEventListeners != null) {
                    for (WeakReference<PlayerEventListener> playerEventListenerWeakReference : playerEventListeners) {
                        PlayerEventListener eventListener = playerEventListenerWeakReference.get();
                        if (eventListener != null) {
                            eventListener.onError(e, width, height);
                        }
                    }
                }
            }

            @Override
            public void onCompletion() {
                if (playerEventListeners != null) {
                    for (WeakReference<PlayerEventListener> playerEventListenerWeakReference : playerEventListeners) {
                        PlayerEventListener eventListener = playerEventListenerWeakReference.get();
                        if (eventListener != null) {
                            eventListener.onCompletion();
                        }
                    }
                }
            }

            @Override
            public void onInfo(int rotationInfo, int rotationDegree) {

                // Logs the raw pair under what/extra labels before forwarding it unchanged.
                Logger.i("今晚打老虎", "onInfo: \twhat\t" + rotationInfo + "\textra\t" + rotationDegree);

                if (playerEventListeners != null) {
                    for (WeakReference<PlayerEventListener> playerEventListenerWeakReference : playerEventListeners) {
                        PlayerEventListener eventListener = playerEventListenerWeakReference.get();
                        if (eventListener != null) {
                            eventListener.onInfo(rotationInfo, rotationDegree);
                        }
                    }
                }
            }

            @Override
            public void onRepeat() {
                if (playerEventListeners != null) {
                    for (WeakReference<PlayerEventListener> playerEventListenerWeakReference : playerEventListeners) {
                        PlayerEventListener eventListener = playerEventListenerWeakReference.get();
                        if (eventListener != null) {
                            eventListener.onRepeat();
                        }
                    }
                }
            }
        });
    }

    /**
     * Private and called only from initPlayer, the one place the dispatcher is set.
     */
    @Deprecated
    private void setPlayerEventListener(PlayerEventListener listener) {
        this.mPlayerEventListener = listener;
    }

    /**
     * Does not check for duplicates, so adding the same listener twice makes it receive each event
     * twice.
     */
    public void addPlayerEventListener(@NonNull PlayerEventListener listener) {
        if (playerEventListeners == null) {
            playerEventListeners = new ArrayList<>();
        }
        playerEventListeners.add(new ContentWeakReference<>(listener));
    }

    public void removePlayerEventListener(@NonNull PlayerEventListener listener) {
        if (playerEventListeners == null) {
            playerEventListeners = new ArrayList<>();
        }
        // ArrayList.remove calls equals on this fresh wrapper, which compares the wrapped
        // listeners, so it finds the stored entry; only the first match is removed.
        playerEventListeners.remove(new ContentWeakReference<>(listener));
    }

    public T getRealMediaPlayer() {
        return mMediaPlayer;
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    // 以引用对象的内容判断相等, 以便按监听器移除
    public static class ContentWeakReference<T> extends WeakReference<T> {
        public ContentWeakReference(T zContent) {
            super(zContent);
        }

        /**
         * If obj is a ContentWeakReference whose listener is still alive, the result is that
         * listener's equals applied to this wrapper's listener; otherwise it falls back to
         * WeakReference identity, so a cleared stored entry matches only itself.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof ContentWeakReference) {
                Object content = ((ContentWeakReference<?>) obj).get();
                if (content != null) {
                    return content.equals(this.get());
                }
            }
            return super.equals(obj);
        }
    }
}
