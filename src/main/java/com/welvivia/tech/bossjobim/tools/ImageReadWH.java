package com.welvivia.tech.bossjobim.tools;

/**
 * Width and height of an image in pixels.
 */
public class ImageReadWH {
    private final int width;
    private final int height;

    public ImageReadWH(int width, int height) {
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
