/*
 * ImageView extensions that load images, GIFs and wallpapers through Glide with fixed transforms
 * and placeholders. A private helper sizes the view to an image's dimensions and may rewrite the
 * image url. Every public loader first checks that the view's context still exists and returns
 * without loading if it does not. The sizing helper writes straight into the view's layoutParams
 * and converts the final pixel size to dp for any rewritten url.
 */
package com.im.sdk.view.ext

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.im.sdk.R
import com.im.sdk.view.util.IMContextUtils

/**
 * The radius defaults to the dp_10 dimension converted to whole pixels, and the same oval drawable
 * is used as both placeholder and error image.
 */
fun ImageView.loadRoundDefaultIfNeed(url: String?, radius: Int = resources.getDimension(R.dimen.dp_10).toInt()) {
    if (!IMContextUtils.isContextExisted(context)) return
    Glide.with(context)
        .load(url)
        .placeholder(ContextCompat.getDrawable(context, R.drawable.im_layer_placeholder_oval))
        .error(ContextCompat.getDrawable(context, R.drawable.im_layer_placeholder_oval))
        .transform(RoundedCorners(radius))
        .into(this)
}

fun ImageView.loadResourceInside(@DrawableRes drawable: Int) {
    if (!IMContextUtils.isContextExisted(context)) return
    Glide.with(context).load(drawable).centerInside().into(this)
}

fun ImageView.loadGif(cover: String) {
    if (!IMContextUtils.isContextExisted(context)) return
    Glide.with(context).asGif().load(cover).centerCrop().into(this)
}

fun ImageView.loadGif(@DrawableRes drawable: Int) {
    if (!IMContextUtils.isContextExisted(context)) return
    Glide.with(context).asGif().load(drawable).into(this)
}

fun ImageView.loadGifDrawable(drawable: Drawable) {
    if (!IMContextUtils.isContextExisted(context)) return
    Glide.with(context).asGif().load(drawable).into(this)
}

fun ImageView.loadWallpaper(wallpaper: String) {
    if (!IMContextUtils.isContextExisted(context)) return
    Glide.with(context)
        .load(wallpaper)
        .transition(DrawableTransitionOptions.withCrossFade(400))
        .transform(CenterCrop())
        .into(this)
}

fun ImageView.loadRoundImageResource(@DrawableRes res: Int) {
    if (!IMContextUtils.isContextExisted(context)) return
    Glide.with(context)
        .load(res)
        .transform(
            CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.dp_5).toInt())
        )
        .into(this)
}

// Sizes the view to fit the image and returns the (possibly resized) url with the final width and height.
private fun ImageView.reBuildImageUrl(imgWith: Int, imgHeight: Int, cover: String, reBuild: Boolean = true, isVideo: Boolean = false): Triple<String, Int, Int> {
    // The view's own params object is changed in place, so the new size takes effect on the next
    // layout pass.
    val params = layoutParams
    return when {
        (imgWith <= 300 || imgHeight <= 200) -> {
            params.width = if (imgWith > minimumWidth) imgWith else minimumWidth
            params.height = if (imgHeight > minimumHeight) imgHeight else minimumHeight
            Triple(cover, params.width, params.height)
        }
        else -> {
            // Videos get maxWidth only when landscape and at least maxWidth wide, and minimumWidth
            // otherwise. Non-video images at or above maxWidth follow the same landscape rule.
            // Those at or below minimumWidth keep their width, and those in between shrink to
            // minimumWidth.
            val width = if (isVideo) {
                if (imgWith < maxWidth) {
                    minimumWidth
                } else if (imgWith > imgHeight) {
                    maxWidth
                } else {
                    minimumWidth
                }
            } else {
                if (imgWith >= maxWidth) {
                    if (imgWith > imgHeight) {
                        maxWidth
                    } else {
                        minimumWidth
                    }
                } else if (imgWith <= minimumWidth) {
                    imgWith
                } else {
                    minimumWidth
                }
            }
            // Height follows the image's aspect ratio; e.g. an 800x600 photo with maxWidth 600
            // gets width 600 and height 450. For non-video images a height above maxHeight is
            // clamped while the width stays, so the ratio is not kept.
            val height = (width * imgHeight.toFloat() / imgWith.toFloat()).toInt()
            if (height > maxHeight && !isVideo) {
                params.width = width
                params.height = maxHeight
            } else {
                params.width = width
                params.height = height
            }
            when {
                isVideo -> Triple(cover, params.width, params.height)
                // By operator precedence any https url is rewritten whatever reBuild or a .gif
                // suffix say, while http urls need reBuild and no .gif suffix. The url carries the
                // size in dp: 600x450 px becomes w_400,h_300.
                cover.startsWith("https://") || (cover.startsWith("http://") && reBuild && !cover.endsWith(".gif")) -> {
                    val url = "http://res.cloudinary.com/your-cloud-name/image/fetch/w_" +
                        "${params.width.px2dp()},h_${params.height.px2dp()}/" + cover
                    Triple(url, params.width, params.height)
                }
                else -> {
                    Triple(cover, params.width, params.height)
                }
            }
        }
    }
}

// Converts pixels to dp assuming a fixed density of 1.5.
fun Int.px2dp(): Int {
    // e.g. 450 px gives 300 dp, and toInt truncates, so 451 px also gives 300.
    val scale = 1.5
    return (this / scale).toInt()
}
