/*
 * A plain pair set once in the constructor; the fields stay public and writable, and the getters
 * just return them.
 */
package com.talvirio.sdk.agreement;

/**
 * Width and height, in pixels, that a VAST ad is requested for; the parser picks the media file
 * and companion closest to it.
 */
public class AgreementAdSize {
    public int width;
    public int height;

    public AgreementAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
