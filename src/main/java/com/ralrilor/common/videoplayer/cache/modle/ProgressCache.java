/*
 * Holds one VideoProgress row as read by queryProgressCaches: the row id, the URL hash kept as
 * text, and the position parsed to a long.
 */
package com.ralrilor.common.videoplayer.cache.modle;

public class ProgressCache {
    public int id;
    public String urlHash;
    public long pos;

    public int getId() {
        return id;
    }

    public long getPos() {
        return pos;
    }

    public String getUrlHash() {
        return urlHash;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    public void setUrlHash(String urlHash) {
        this.urlHash = urlHash;
    }
}
