package com.im.common.utils

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Keeps emoji bitmaps scaled to their drawn size, keyed by emoji code and size.
 */
object Image64Util {

    private val cache = object : LruCache<String, Bitmap>(4 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }

    /**
     * With a null bitmap, the one stored under key (or null); otherwise bitmap scaled to
     * width x height, stored under key and returned.
     */
    fun base64ToBitmap(key: String, bitmap: Bitmap?, width: Int, height: Int): Bitmap? {
        if (bitmap == null) return cache.get(key)
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        cache.put(key, scaled)
        return scaled
    }
}
