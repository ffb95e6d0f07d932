/*
 * Supplies the video player framework with players; each createPlayer call builds a new
 * FirstMutedIjkVideoPlayer, and the static create() is a shorthand for the constructor.
 */
package com.ralrilor.app.noxmemory.ui.views.wallpaper;

import com.ralrilor.common.videoplayer.player.PlayerFactory;

public class FirstMutedIjkPlayerFactory extends PlayerFactory<FirstMutedIjkVideoPlayer> {
    @Override
    public FirstMutedIjkVideoPlayer createPlayer() {
        return new FirstMutedIjkVideoPlayer();
    }



    public static FirstMutedIjkPlayerFactory create() {
        return new FirstMutedIjkPlayerFactory();
    }


}
