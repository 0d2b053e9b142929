package com.im.sdk.view.mediapreview.utils

import android.content.Context
import android.graphics.BitmapFactory

/**
 * Image kind and zoom limits for the preview pages. Sizes are read from the file's header; the
 * scales are in SubsamplingScaleImageView's unit (view pixels per image pixel).
 */
object ImageUtil {

    private fun mimeOf(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outMimeType
    }

    /** Width and height of the image at [path], or 0, 0 when it can't be read. */
    private fun sizeOf(path: String?): Pair<Int, Int> {
        if (path.isNullOrEmpty()) return 0 to 0
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outWidth.coerceAtLeast(0) to options.outHeight.coerceAtLeast(0)
    }

    private fun screen(context: Context): Pair<Int, Int> {
        val metrics = context.resources.displayMetrics
        return metrics.widthPixels.coerceAtLeast(1) to metrics.heightPixels.coerceAtLeast(1)
    }

    fun isGifImageWithMime(path: String?): Boolean = mimeOf(path)?.contains("gif", true) == true

    fun isBmpImageWithMime(path: String?): Boolean = mimeOf(path)?.contains("bmp", true) == true

    /** True when the image, fitted to the screen's width, is taller than the screen. */
    fun isLongImageThanAppScreen(context: Context, path: String?): Boolean {
        val (w, h) = sizeOf(path)
        if (w == 0 || h == 0) return false
        val (sw, sh) = screen(context)
        return h.toFloat() * sw / w > sh
    }

    /** A long image starts fitted to the screen's width. */
    fun getLongImageMinScale(context: Context, path: String?): Float {
        val (w, _) = sizeOf(path)
        if (w == 0) return 1f
        return screen(context).first.toFloat() / w
    }

    fun getLongImageMaxScale(context: Context, path: String?): Float =
        getLongImageMinScale(context, path) * 2

    /** True when the image, fitted to the screen's width, fills less than a third of its height. */
    fun isWideImage(context: Context, path: String?): Boolean {
        val (w, h) = sizeOf(path)
        if (w == 0 || h == 0) return false
        val (sw, sh) = screen(context)
        return h.toFloat() * sw / w < sh / 3f
    }

    /** Double tap on a wide image zooms it to the screen's height. */
    fun getWideImageDoubleScale(context: Context, path: String?): Float {
        val (_, h) = sizeOf(path)
        if (h == 0) return 1f
        return screen(context).second.toFloat() / h
    }

    /** True when the image is smaller than the screen both ways. */
    fun isSmallImage(context: Context, path: String?): Boolean {
        val (w, h) = sizeOf(path)
        if (w == 0 || h == 0) return false
        val (sw, sh) = screen(context)
        return w < sw && h < sh
    }

    /** A small image starts at its own size. */
    fun getSmallImageMinScale(context: Context, path: String?): Float = 1f

    /** A small image zooms up to twice the screen's width. */
    fun getSmallImageMaxScale(context: Context, path: String?): Float {
        val (w, _) = sizeOf(path)
        if (w == 0) return 1f
        return screen(context).first.toFloat() / w * 2
    }
}
