/*
 * Shows one moment image or video thumbnail inside a message, hiding itself when the item lacks an
 * object or bucket id. bindMomentMessage builds the cached file path, rounds the container's
 * corners, switches the play icon by media type, then passes the path, sizes and bucket to the
 * image loader.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.im.common.db.event.EventCenter
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.databinding.ImViewMomentMessageMediaLayoutBinding
import com.im.sdk.logic.content.IMMomentMessageContent
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import java.util.Locale

class IMMomentMessageMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private var mid: String = ""
    private var eventCenter: EventCenter<IMFileDownloadEvent>? = null
    private var localPath: String = ""
    private var fileProgressId: String = ""
    private val mediaBinding = ImViewMomentMessageMediaLayoutBinding.inflate(LayoutInflater.from(context), this)

    internal fun bindMomentMessage(
        image: IMMomentMessageContent.ImageItem?,
        mid: String,
        imUiSetting: IMUiSetting? = null,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext
    ) {
        mediaBinding.layoutMomentMessageMedia.gone()
        // A null item or an empty objectId or bucketId hides the whole view and returns early, so
        // mid and localPath keep their values from any earlier bind.
        if (image == null || image.objectId.isNullOrEmpty() || image.bucketId.isNullOrEmpty()) {
            this@IMMomentMessageMediaView.gone()
            return
        }
        this@IMMomentMessageMediaView.visible()
        mediaBinding.layoutMomentMessageMedia.visible()
        this.mid = mid
        // The type is lowercased, so "GIF" also matches; a null fileType fails the check and takes
        // the thumbnail branch.
        if (image.fileType?.lowercase(Locale.getDefault()) == "gif") {
            this.localPath = "${FileCacheServerImpl.INSTANCE.fileCacheDirectory}${"${image.objectId}.${image.fileType}"}"
        } else {
            val fileName = FileName.createFileName(image.objectId ?: "")
            // The returned pair gives the thumbnail width first and height second, and both go
            // into the cached thumbnail's file name.
            val size = ImThumbUtils.getMomentThumb(image.width, image.height)
            val thumbFileName = fileName.createThumbFileName(size.first, size.second, 1)
            this.localPath = "${FileCacheServerImpl.INSTANCE.fileCacheDirectory}${"${thumbFileName}.${image.fileType}"}"
        }
        val outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // A null view gives a zero-size rectangle, and the radius is read from resources
                // each time the outline is built.
                outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, resources.getDimensionPixelSize(R.dimen.dp_5).toFloat())
            }
        }
        mediaBinding.layoutMomentMessageMedia.outlineProvider = outlineProvider
        // Without this the children are not cut to the rounded outline, so the image corners would
        // stay square.
        mediaBinding.layoutMomentMessageMedia.clipToOutline = true
        // Only mediaType 1 hides the play icon; any other value shows it.
        if (image.mediaType == 1) {
            mediaBinding.ivMomentMessageVideoPlay.gone()
        } else {
            mediaBinding.ivMomentMessageVideoPlay.visible()
        }
        // The loader gets the local cache path first, with mid as its resource id; oss may be null
        // here.
        mediaBinding.ivMomentMessageOne.load(localPath)
            .setResourcesId(mid)
            .quality(998, 1)
            .originSize(image.width, image.height)
            .defaultStrategy(image.bucketId, image.width, image.height, 1)
            .showImage(oss, imContext)
    }
}
