/*
 * Video quality levels in ascending order, each carrying the display label held in resolution and
 * returned by getDefinition.
 */
package com.ralrilor.common.videoplayer.controller;

public enum Definition {
    FAST_SPEED("144P"),
    SUPER_SPEED("240P"),
    LOW_D("360P"),
    SMOOTH("480P"),
    SD("720P"),
    HD("1080P"),
    _2K("2K"),
    _4K("4K");

    public final String resolution;

    Definition(String resolution) {
        this.resolution = resolution;
    }

    public String getDefinition() {
        return resolution;
    }
}
