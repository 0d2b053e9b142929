/*
 * Extension functions on ImageView that load images into the view through Glide, and each of them
 * returns early without loading when IMContextUtils reports the view's context as gone. loadRound
 * and loadWallpaper pass the string straight to Glide with a 400 ms cross-fade and a center crop,
 * and loadRound also rounds each corner. loadStaticGif checks the lowercased file extension: a gif
 * is decoded as a single static bitmap, and any other file goes to loadVideo. loadVideo and
 * loadVideoNoWithCrossFade wrap the string in a local File and skip the disk cache, loading an
 * animated GIF for a gif extension and a plain drawable otherwise.
 */
package com.im.sdk.view.mediapreview.ext

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.im.sdk.R
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.im.sdk.view.util.IMContextUtils
import java.io.File
import java.util.Locale

/**
 * The four radii go to GranularRoundedCorners as top-left, top-right, bottom-right and
 * bottom-left, and each defaults to dp_10. The placeHolder resource serves as both the placeholder
 * and the error drawable.
 */
fun ImageView.loadRound(cover: String, radius1: Int = resources.getDimensionPixelSize(R.dimen.dp_10),
                        radius2: Int = resources.getDimensionPixelSize(R.dimen.dp_10),
                        radius3: Int = resources.getDimensionPixelSize(R.dimen.dp_10),
                        radius4: Int = resources.getDimensionPixelSize(R.dimen.dp_10), placeHolder: Int = R.drawable.im_layer_placeholder_square) {
    // Skips loading entirely when IMContextUtils reports the context as gone, so Glide.with is never
    // reached for it.
    if (!IMContextUtils.isContextExisted(context)) return
    // transform applies CenterCrop before GranularRoundedCorners, so the corners are cut from the
    // already cropped image.
    Glide.with(context)
            .load(cover)
            .centerCrop()
            .placeholder(ContextCompat.getDrawable(context, placeHolder))
            .error(ContextCompat.getDrawable(context, placeHolder))
            .fitCenter()
            .transition(DrawableTransitionOptions.withCrossFade(400))
            .transform(CenterCrop(), GranularRoundedCorners(radius1.toFloat(), radius2.toFloat(), radius3.toFloat(), radius4.toFloat()))
            .into(this)
}

/**
 * width, height and the two holder resources are used only on the non-gif path through loadVideo.
 * The gif branch ignores them.
 */
fun ImageView.loadStaticGif(cover: String, width: Int? = 0, height: Int? = 0, placeHolder: Int = 0, errorHolder: Int = 0) {
    if (!IMContextUtils.isContextExisted(context)) return
    val extension = FileUtils.getFileExtension(cover)
    // Lowercasing with Locale.ROOT lets "GIF" match "gif", and the device language cannot change
    // how the letters are mapped.
    when (extension.toLowerCase(Locale.ROOT)) {
        "gif" -> Glide
                .with(context)
                .asBitmap()
                .load(cover)
                .transition(BitmapTransitionOptions.withCrossFade(400))
                .into(object : BitmapImageViewTarget(this) {
                    // Overriding setResource replaces the target's default bitmap handling, so the
                    // bitmap is wrapped in a BitmapDrawable and set on the receiver view.
                    override fun setResource(resource: Bitmap?) {
                        val drawable = BitmapDrawable(resource)
                        this@loadStaticGif.setImageDrawable(drawable)
                    }
                })
        else -> {
            loadVideo(cover, width, height, placeHolder, errorHolder)
        }
    }
}

/**
 * cover must be a local file path because it is wrapped in File, not loaded as a URL. Holder
 * resources default to 0.
 */
fun ImageView.loadVideo(cover: String, width: Int? = 0, height: Int? = 0, placeHolder: Int = 0, errorHolder: Int = 0) {
    if (!IMContextUtils.isContextExisted(context)) return
    val extension = FileUtils.getFileExtension(cover)
    // The when is an expression that yields a request builder from either branch, and the trailing
    // into(this) starts whichever request was built.
    when (extension.toLowerCase(Locale.ROOT)) {
        "gif" -> Glide
                .with(context)
                .asGif()
                .load(File(cover))
                .skipMemoryCache(false)
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeHolder)
                .error(errorHolder)
        else -> {
            val options = Glide
                    .with(context)
                    .asDrawable()
                    .load(File(cover))
                    .transition(DrawableTransitionOptions.withCrossFade(400))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(placeHolder)
                    .error(errorHolder)
            // Both sizes default to 0 and not null, so a call that leaves them out still calls
            // override(0, 0). A caller must pass null for either one to keep Glide's own sizing.
            if (width != null && height != null) {
                options.override(width, height)
            } else {
                options
            }
        }
    }.into(this)
}

/**
 * Works like loadVideo with no cross-fade. The gif branch sets no placeholder and ignores width
 * and height, and failedCallBack is registered only there, so a failed non-gif load never calls
 * it.
 */
fun ImageView.loadVideoNoWithCrossFade(cover: String, width: Int? = 0, height: Int? = 0, placeHolder: Int = 0, errorHolder: Int = 0, failedCallBack: (() -> Unit)? = null) {
    if (!IMContextUtils.isContextExisted(context)) return
    val extension = FileUtils.getFileExtension(cover)
    when (extension.toLowerCase(Locale.ROOT)) {
        "gif" -> Glide
                .with(context)
                .asGif()
                .load(File(cover))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(errorHolder)
                // 设置是否失败的回调
                .addListener(object : RequestListener<GifDrawable> {
                    // Returning false after the callback lets Glide go on and show the error
                    // drawable in the target.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                        failedCallBack?.invoke()
                        return false
                    }

                    // Returning false lets Glide set the loaded GIF on the view as usual.
                    override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean = false
                })
        else -> {
            val options = Glide
                    .with(context)
                    .asDrawable()
                    .load(File(cover))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(placeHolder)
                    .error(errorHolder)
            if (width != null && height != null) {
                options.override(width, height)
            } else {
                options
            }
        }
    }.into(this)
}

/**
 * No placeholder or error drawable is set, so the view shows nothing while the wallpaper loads or
 * if it fails.
 */
fun ImageView.loadWallpaper(wallpaper: String) {
    if (!IMContextUtils.isContextExisted(context)) return
    Glide
            .with(context)
            .load(wallpaper)
            .transition(DrawableTransitionOptions.withCrossFade(400))
            .transform(CenterCrop())
            .into(this)
}
