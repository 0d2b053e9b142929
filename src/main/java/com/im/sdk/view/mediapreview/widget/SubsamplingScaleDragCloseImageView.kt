package com.im.sdk.view.mediapreview.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder

/**
 * The zoomable full image of a preview page (layout_im_media_photoview): a
 * SubsamplingScaleImageView that also gives the bitmap it decoded whole, for the closing
 * transition's preview.
 */
class SubsamplingScaleDragCloseImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SubsamplingScaleImageView(context, attrs) {

    /** The same events as SubsamplingScaleImageView.OnImageEventListener, named under this view. */
    interface OnImageEventListener : SubsamplingScaleImageView.OnImageEventListener

    @Volatile
    private var decodedBitmap: Bitmap? = null

    /**
     * The image decoded as one bitmap; null while loading, after recycle, and for an image
     * shown in tiles.
     */
    val bitmap: Bitmap?
        get() = decodedBitmap?.takeUnless { it.isRecycled }

    init {
        setBitmapDecoderFactory { WholeImageDecoder() }
        setRegionDecoderFactory { TiledImageDecoder() }
    }

    fun setOnImageEventListener(listener: OnImageEventListener?) {
        super.setOnImageEventListener(listener)
    }

    override fun recycle() {
        decodedBitmap = null
        super.recycle()
    }

    private inner class WholeImageDecoder : ImageDecoder {
        private val decoder = SkiaImageDecoder()

        override fun decode(context: Context, uri: Uri): Bitmap =
            decoder.decode(context, uri).also { decodedBitmap = it }
    }

    private inner class TiledImageDecoder : ImageRegionDecoder {
        private val decoder = SkiaImageRegionDecoder()

        override fun init(context: Context, uri: Uri): Point {
            decodedBitmap = null
            return decoder.init(context, uri)
        }

        override fun decodeRegion(sRect: Rect, sampleSize: Int): Bitmap =
            decoder.decodeRegion(sRect, sampleSize)

        override fun isReady(): Boolean = decoder.isReady

        override fun recycle() = decoder.recycle()
    }
}
