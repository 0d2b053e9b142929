/*
 * Shows one media message as a square tile whose side is a third of the screen width, with a
 * duration label for type 4 messages. bindMediaMessage sizes the tile, picks the poster or the
 * file record, and builds a local cache path through getImageUrl. It keeps that path, relative to
 * the cache directory, in objectId. It then hands the full path to the thumbnail view's loader
 * with the OSS client and SDK context, and re-applies theme colours to the duration label.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.im.common.db.event.EventCenter
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.databinding.ChatImMediaViewBinding
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.theme.DrawableUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMDateUtils
import com.im.sdk.view.vo.IMMediaMessageResourceVoIM

class IMChatMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mBinding: ChatImMediaViewBinding

    private var eventDownload: EventCenter<IMFileDownloadEvent>? = null

    init {
        val inflater = LayoutInflater.from(context);
        mBinding = ChatImMediaViewBinding.inflate(inflater, this, true)
    }

    private var currentDownloadProgress = 0

    //图片在缓存目录下的相对路径
    private var objectId: String? = ""
    /**
     * Builds a path inside the file cache directory. A gif uses its remoteObjectId directly; any
     * other type uses a thumbnail name built from the file's text, sized by ImThumbUtils from
     * width and height, with the file type added as extension.
     */
    private fun getImageUrl(pic: FileVo?): String {
        // 如果是动图
        return if (pic?.fileType?.lowercase() == "gif") {
            // 本地文件地址
            FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + pic?.remoteObjectId;
        } else {
            // 小图
            val XY = ImThumbUtils.getImgThumb(pic?.width, pic?.height)
            FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + FileName.createFileName(pic?.text ?: "").createThumbFileName(
                XY.first, XY.second
            ) + "." + pic?.fileType
        }
    }

    internal fun bindMediaMessage(
        media: IMMediaMessageResourceVoIM,
        imContext: IMSdk.IMSDKContext,
        oss: OSS?,
        @Suppress("UNUSED_PARAMETER") imUiSetting: IMUiSetting? = null
    ) {
        // 设置容器大小：屏幕宽度减去间距后三等分
        val screenWidth = ScreenUtils.getScreenWidth()
        // Integer division: on a 1080 px screen where 8 dp is 24 px, each tile is (1080 - 24) / 3
        // = 352 px.
        val mediaW = (screenWidth - dpToPx(8F)) / 3
        val containerLayoutParams = mBinding.layoutMedia.layoutParams
        containerLayoutParams.width = mediaW
        containerLayoutParams.height = mediaW
        mBinding.layoutMedia.layoutParams = containerLayoutParams
        // The thumbnail gets the same side as the container so the image fills the square.
        val thumbLayoutParams = mBinding.ivThumb.layoutParams
        thumbLayoutParams.width = mediaW
        thumbLayoutParams.height = mediaW
        mBinding.ivThumb.layoutParams = thumbLayoutParams

        //视频时长显示
        val fileVo: FileVo? = if (media.type == 4) {
            // Type 4 shows the formatted duration and takes its image from the poster record;
            // every other type hides the label and uses fileVo.
            mBinding.tvVideoTime.visible()
            mBinding.tvVideoTime.text = IMDateUtils.getVideoTimeString(media.duration)
            media.posterVo
        } else {
            mBinding.tvVideoTime.gone()
            media.fileVo
        }

        val img = getImageUrl(fileVo)
        // With cache directory "/cache/", the path "/cache/a.gif" becomes "a.gif"; replace removes
        // every occurrence, not only the leading one.
        objectId = img.replace(FileCacheServerImpl.INSTANCE.getFileCacheDirectory(), "");

        // Missing dimensions fall back to 0 for the origin size, and the same drawable serves as
        // both placeholder and error image.
        mBinding.ivThumb.load(img)
            .setResourcesId(media.mid)
            .defaultStrategy(fileVo?.bucketId, fileVo?.width, fileVo?.height)
            .originSize(fileVo?.width ?: 0, fileVo?.height ?: 0)
            .quality(998, 1)
            .errorHolder(R.drawable.im_layer_placeholder_square_no_radius_no_logo)
            .placeHolder(R.drawable.im_layer_placeholder_square_no_radius_no_logo)
            .showImage(oss, imContext)

        // Colours are read from the theme's colour model on each bind, so a rebound view picks up
        // the current theme.
        mBinding.tvVideoTime.background = DrawableUtils.tvVideoTimeBg(
            IMThemeUtils.getInstance().colorModel
                .groupDataMediaVideoDurationBgColor
        )
        mBinding.tvVideoTime.setTextColor(
            IMThemeUtils.getInstance().colorModel.groupDataMediaVideoDurationTextColor
        )

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
