/*
 * Pairs a numeric id with a URL string, both set by the constructor and left public.
 */
package com.ralrilor.app.noxmemory.utils.bean;

public class VideoPlayerItemInfo {

    public VideoPlayerItemInfo(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int id;
    public String url;
}
