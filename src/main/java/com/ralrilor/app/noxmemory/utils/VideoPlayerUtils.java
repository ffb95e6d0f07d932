/*
 * Builds a list of ijkplayer option settings for the video player to apply, each one a category,
 * an option name and a numeric value: two format options, two player options and one codec option.
 */
package com.ralrilor.app.noxmemory.utils;

import com.ralrilor.common.videoplayer.config.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerUtils {

    public static List<VideoOptionModel> getOptions() {
        // A new list is built on every call, so a caller can add or remove options without
        // affecting other callers.
        List<VideoOptionModel> listQarr = new ArrayList<>();
        VideoOptionModel videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024);
        listQarr.add(videoOptionModel);
        VideoOptionModel videoOptionModel2 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100);
        listQarr.add(videoOptionModel2);
        VideoOptionModel videoOptionModel3 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        listQarr.add(videoOptionModel3);
        VideoOptionModel videoOptionModel4 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        listQarr.add(videoOptionModel4);
        VideoOptionModel videoOptionModel5 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 36);
        listQarr.add(videoOptionModel5);
        return listQarr;
    }
}
