/*
 * Holds a requested ad size in dp; a fresh instance is 0x0 and so counts as empty.
 */
package com.talvirio.sdk.export.entity;

import java.io.Serializable;

/**
 * Requested ad size in dp. A fixed size code picks one of the standard banner sizes.
 */
public class AdSize implements Serializable {
    public int width;
    public int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFixedSize(int size) {
        // 1: 320x50, 2: 320x100, 3: 300x250
        width = size == 3 ? 300 : 320;
        height = size == 2 ? 100 : (size == 3 ? 250 : 50);
    }

    public boolean isEmpty() {
        // True when either side is zero or negative, e.g. 320x0.
        return width <= 0 || height <= 0;
    }
}
