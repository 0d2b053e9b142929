package com.welvivia.tech.bossjobim.tools;

import android.graphics.BitmapFactory;

public class ImageReadTool {
    /**
     * Reads only the image's bounds. An unreadable file gives 0 x 0.
     */
    public static ImageReadWH getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new ImageReadWH(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
