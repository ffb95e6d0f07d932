/*
 * Serializable holder of a path string and a long time; toString renders both as name='value'
 * pairs inside braces.
 */
package com.ralrilor.app.noxmemory.ui.home.bean;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;
    public long time;

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
