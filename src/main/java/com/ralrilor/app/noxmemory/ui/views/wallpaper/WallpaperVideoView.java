/*
 * A VideoView that also forwards its error and prepared events to one optional extra
 * PlayerEventListener. The base class handles each event first, so a caller can observe playback
 * without replacing the view's own handling.
 */
package com.ralrilor.app.noxmemory.ui.views.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.common.videoplayer.listener.PlayerEventListener;
import com.ralrilor.common.videoplayer.ui.VideoView;

public class WallpaperVideoView extends VideoView {


    public WallpaperVideoView(@NonNull Context context) {
        super(context);
    }

    public WallpaperVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Public and also settable through setPlayerEventListener; while it is null, nothing extra is
     * notified.
     */
    public PlayerEventListener playerEventListener;

    @Override
    public void onError(Throwable throwable, int what, int extra) {
        // The superclass runs first, so the view's own error handling finishes before the extra
        // listener is told.
        super.onError(throwable, what, extra);
        if(playerEventListener!=null){
            playerEventListener.onError(throwable,what,extra);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if(playerEventListener!=null){
            playerEventListener.onPrepared();
        }
    }

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        this.playerEventListener = playerEventListener;
    }
}
