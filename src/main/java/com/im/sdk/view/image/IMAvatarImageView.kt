/*
 * A ShapeableImageView that shows an image from a local file when one exists; otherwise it
 * compresses a cached original or thumbnail into place, or starts a download, and reloads when
 * download events report progress. Callers set values through the chained setters and then call
 * showImage with an OSS and SDK context; nothing loads until then. While the view is attached to a
 * LifecycleOwner context it holds two subscriptions, OSS download progress and message-file
 * download updates, and both lead back to showImage. onDetachedFromWindow releases them and the
 * next attach registers them again. compressImage reloads the view and broadcasts on both event
 * channels, so other views waiting on the same resource refresh too.
 */
package com.im.sdk.view.image

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.shape.ShapeAppearanceModel
import com.im.common.db.event.EventCenter
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.image.parse.ImageUrlParse
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.constant.FileTransferStatus
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.oss.filemanager.compress.IMCompressBigImage
import com.im.common.oss.filemanager.compress.IMCompressThumbImage
import com.im.common.utils.IMOssUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.dao.IMFileDownloadDbManager
import com.im.sdk.db.event.IMMessageFileDownloadEvent
import com.im.sdk.id.IMFileDownloadId
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.oss.IMFileDownloadManager
import com.im.sdk.view.ext.setErrorHolder
import com.im.sdk.view.ext.setPlaceholder
import com.im.sdk.view.mediapreview.ext.getObjectId
import com.im.sdk.view.util.IMContextUtils
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMAvatarImageView : com.google.android.material.imageview.ShapeableImageView {

    private val TAG = "IMAvatarImageView"
    private var eventCenter: EventCenter<IMFileDownloadEvent>? = null
    /**
     * Non-null means the message-file listener is registered, which stops
     * addResourceStatusCallback from registering twice.
     */
    private var fileEventCenter: EventCenter<IMMessageFileDownloadEvent>? = null
    internal var mOss: OSS? = null
    internal var imContext: IMSdk.IMSDKContext? = null
    internal var uiSettings: IMUiSetting? = null
    internal var resourcesId: String = ""
    /**
     * Holds either an absolute local file path or a value parsed by ImageUrlParse; file-existence
     * checks decide which case applies.
     */
    internal var mImageUrl: String? = ""
    private var mPlaceHolder = 0
    private var mErrorHolder = 0
    private var mWidth = 0
    private var mHeight = 0
    private var mSize = 0
    // 998 selects thumbnail compression, any other value big-image compression
    private var compressType = 998
    /**
     * Set once the local file has been shown, so the progress listener ignores further events;
     * showImage resets it to false at its start.
     */
    private var isAlreadyShow = false
    /**
     * Together with mOriginHeight and quality, used to derive the name of a cached thumbnail file
     * to look for before downloading.
     */
    internal var mOriginWidth = 0
    /**
     * A value of 1 sizes the thumbnail with getBigImgThumb, and any other value uses
     * getMomentBigImgThumb; it is also passed into the thumbnail file name.
     */
    internal var quality = 1
    internal var mBucketId: String = ""
    internal var mOriginHeight = 0

    /**
     * Read from the XML attribute; false swaps both the placeholder and the error holder to the
     * no-logo square drawable.
     */
    private var isHaveLogoPreview = true

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initAttrs(attrs, defStyle)
    }

    /**
     * Returns without registering when the context is not a LifecycleOwner, leaving
     * fileEventCenter null so a later call can try again. The listener rebuilds the target id on
     * every event from the current resourcesId and mImageUrl, so it follows later load or
     * setResourcesId calls.
     */
    private fun addResourceStatusCallback() {
        if (fileEventCenter != null) {
            return
        }
        fileEventCenter = IMFileDownloadDbManager.addFileDownloadCallback(context as? LifecycleOwner ?: return, object : IMMessageFileDownloadEvent.IMMessageFileDownloadListener {
            override fun onIMMessageFileDownloadUpdate(data: IMMessageFileDownloadEvent.EventData?) {
                val targetId = IMFileDownloadId.create(resourcesId, mImageUrl.getObjectId())
                val idList = data?.ids
                if (data != null && idList != null) {
                    if (idList.contains(targetId)) {
                        getResourceStatus()
                    }
                }
            }

        })
    }

    /**
     * Destroys and removes the callback, then nulls the field so the next attach registers a fresh
     * one.
     */
    private fun clearFileEventCenter() {
        fileEventCenter?.onDestroy()
        fileEventCenter?.removeCallback()
        fileEventCenter = null
    }


    /**
     * Runs on an IO coroutine launched by showImage. A null path or objectId becomes "" before
     * compressing, and the result is the output path, or "" if no file was produced.
     */
    internal suspend fun compressImage(
        filePath: String?,
        width: Int,
        height: Int,
        objectId: String?
    ): String {
        //图片压缩
        val imgPath = if (compressType != 998) {
            IMCompressBigImage.INSTANCE.compress(filePath ?: "", width, height, objectId ?: "")
        } else {
            IMCompressThumbImage.INSTANCE.compress(filePath ?: "", width, height, objectId ?: "")
        }
        // On failure it returns before any event is posted, so listeners are not woken for a file
        // that does not exist.
        if (imgPath.isEmpty() || !FileUtils.isFileExists(imgPath)) {
            return ""
        }
        // Glide and view calls must run on the main thread. This reloads mImageUrl using the sizes
        // from overrideSize(width, height).
        ThreadUtils.runOnUiThread {
            loadVideo(mImageUrl ?: "", mWidth, mHeight,errorResId =  mErrorHolder)
            if (FileUtils.isFileExists(mImageUrl)) {
                isAlreadyShow = true
            }
        }
        // Broadcasts on both channels: the progress channel keyed by the identifier path, and the
        // message-file channel keyed by resourcesId plus object id, which is the same key
        // addResourceStatusCallback compares.
        IMFileDownloadEvent.send(objectId ?: "")
        val targetId = IMFileDownloadId.create(resourcesId, mImageUrl.getObjectId())
        imContext?.nc?.post(IMMessageFileDownloadEvent.create(listOf(targetId)))
        return imgPath
    }

    private fun getImagePath(): String {
        //如果mImageUrl是完整路径，那么直接使用；否则需要拼接路径
        if (FileUtils.isFileExists(mImageUrl)) {
            return mImageUrl ?: ""
        }
        val cacheDir = FileCacheServerImpl.INSTANCE.fileCacheDirectory
        val imgUrlParse = ImageUrlParse.create(mImageUrl)
        val fullFilePath = cacheDir + (imgUrlParse?.objectId + imgUrlParse?.format)
        if (FileUtils.isFileExists(fullFilePath)) {
            return fullFilePath
        }
        return mImageUrl ?: ""
    }

    /**
     * The attribute defaults to the current field value (true), and the TypedArray must be
     * recycled once it has been read.
     */
    private fun initAttrs(set: AttributeSet?, defStyleAttr: Int = 0) {
        val ta: TypedArray = context.obtainStyledAttributes(
            set, R.styleable.IMImageView, defStyleAttr, 0
        )
        isHaveLogoPreview = ta.getBoolean(R.styleable.IMImageView_isHaveLogoPreview, isHaveLogoPreview)
        ta.recycle()
        if (!isHaveLogoPreview) {
            placeHolder(R.drawable.im_layer_placeholder_square_no_logo)
            errorHolder(R.drawable.im_layer_placeholder_square_no_logo)
        }
    }

    /**
     * Loads a local file path through Glide. showImage passes "" when no local file exists, so
     * that the error holder is displayed.
     */
    private fun loadVideo(
        cover: String,
        width: Int?,
        height: Int?,
        placeResId: Int = 0,
        errorResId: Int = 0
    ) {
        // Skips loading once the context is gone, because Glide.with rejects a destroyed Activity.
        if (!IMContextUtils.isContextExisted(context)) {
            return
        }
        val format = FileUtils.getFileExtension(cover)
        // The extension check ignores case using Locale.ROOT, so "GIF" also takes the GIF branch,
        // which has no size override and no failure listener.
        val builder: RequestBuilder<out Drawable> = if (format.lowercase(Locale.ROOT) == "gif") {
            Glide.with(context)
                .asGif()
                .load(File(cover))
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        } else {
            // The disk cache is disabled, so a file rewritten at the same path after compression
            // is read again rather than served from cache.
            val load = Glide.with(context)
                .asDrawable()
                .load(File(cover))
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade(400))
                .skipMemoryCache(false)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .addListener(object: RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Deletes a file that failed to decode, so the next showImage does not
                        // treat it as present and fetches it again. Returning false lets Glide
                        // show the error drawable.
                        if (FileUtils.isFileExists(cover)) {
                            FileUtils.delete(cover)
                        }
                        return false
                    }

                })
            // Glide's override is applied only when both dimensions are known. The thumb sizes
            // parsed from the URL can be null, and then the image is loaded at its natural size.
            if (width != null && height != null) {
                load.override(width, height)
            } else {
                load
            }
        }
        // A placeholder is applied only when it is non-zero, while the error holder is always
        // passed on.
        if (placeResId != 0) {
            builder.setPlaceholder(placeResId, uiSettings)
        }
        builder.setErrorHolder(errorResId, uiSettings)
        builder.into(this)
    }

    /**
     * Like the other chained setters, this only stores a value and returns the view; nothing
     * reloads until showImage runs.
     */
    fun style(shapeAppearanceModel: ShapeAppearanceModel): IMAvatarImageView {
        this.shapeAppearanceModel = shapeAppearanceModel
        return this
    }

    fun quality(compressType: Int, quality: Int): IMAvatarImageView {
        this.compressType = compressType
        this.quality = quality
        return this
    }

    fun load(url: String?): IMAvatarImageView {
        mImageUrl = url
        return this
    }

    /**
     * Both subscriptions and the coroutines need a LifecycleOwner context. If an earlier showImage
     * stored an OSS, the image is shown again on every reattach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if ((context is LifecycleOwner).not()) {
            return
        }
        addResourceStatusCallback()
        mOss?.let {
            showImage(it, imContext, uiSettings)
        }

        eventCenter = mOss?.addDownloadProgressCallback(context as? LifecycleOwner, object :
            IMFileDownloadEvent.FileDownloadListener {
            override fun onFileDownloadUpdate(data: IMFileDownloadEvent.EventData?) {
                // Events are handled in this order: ignore once shown; ignore unless some parsed
                // id has the same objectId as mImageUrl; show if the local file now exists; show
                // if the cached original exists; otherwise query progress.
                val dataObjectIds = data?.objectIds ?: return
                if (isAlreadyShow) {
                    return
                }
                val keyImageParse = dataObjectIds
                    .map {
                        ImageUrlParse.create(it)
                    }.toList()
                val mainImgUrlParse = ImageUrlParse.create(mImageUrl)
                val dataObjectIdList = keyImageParse.map { parse -> parse?.objectId }.toList()
                // Entries that fail to parse become null ids, and a null objectId for mImageUrl is
                // compared as "".
                if (!dataObjectIdList.contains(mainImgUrlParse?.objectId.orEmpty())) {
                    return
                }
                //判断压缩图是否存在
                if (FileUtils.isFileExists(mImageUrl)) {
                    mOss?.let { showImage(it, imContext, uiSettings) }
                    return//压缩图存在就不执行原图的判断
                }
                //判断原图是否存在
                val objectIdFilterImageParse = keyImageParse
                    .filter {
                        it?.objectId == mainImgUrlParse?.objectId
                    }.toList()
                // Only the first matching entry is checked, at cacheDir plus its remoteObjectId.
                // When that file exists, showImage takes the compress path.
                objectIdFilterImageParse.getOrNull(0)?.let {
                    if (FileUtils.isFileExists(FileCacheServerImpl.INSTANCE.fileCacheDirectory + it.remoteObjectId)) {
                        mOss?.let { oss -> showImage(oss, imContext, uiSettings) }
                        return
                    }
                }

                val lifecycleOwner = context as? LifecycleOwner ?: return
                // The progress lookup runs on IO, and the result is applied on Main.
                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val progress = mOss?.getDownloadFileProgressByEventValue(mainImgUrlParse?.remoteObjectId)
                    withContext(Dispatchers.Main) {
                        // The first element of the pair from getProgress is the transfer status
                        // code, compared with Success. The check also passes if the file has
                        // appeared in the meantime.
                        if (IMOssUtils.getProgress(progress).first.toInt() == FileTransferStatus.Success.value() || FileUtils.isFileExists(mImageUrl)) {
                            mOss?.let { showImage(it, imContext, uiSettings) }
                        }
                    }
                }
            }

        })
    }

    /**
     * Dropping both subscriptions stops a detached or recycled view from reacting to events;
     * onAttachedToWindow registers them again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventCenter?.removeCallback()
        eventCenter = null
        clearFileEventCenter()
    }

    fun originSize(originWidth: Int, originHeight: Int): IMAvatarImageView {
        mOriginWidth = originWidth
        mOriginHeight = originHeight
        return this
    }

    /**
     * The square overload sets the same value for both origin dimensions.
     */
    fun originSize(originSize: Int): IMAvatarImageView {
        mOriginWidth = originSize
        mOriginHeight = originSize
        return this
    }

    /**
     * Used only by the reload in compressImage; showImage uses the thumb sizes parsed from the URL
     * instead.
     */
    fun overrideSize(width: Int, height: Int): IMAvatarImageView {
        mWidth = width
        mHeight = height
        return this
    }

    fun placeHolder(placeHolder: Int): IMAvatarImageView {
        mPlaceHolder = placeHolder
        return this
    }

    fun errorHolder(errorHolder: Int): IMAvatarImageView {
        mErrorHolder = errorHolder
        return this
    }

    fun setResourcesId(resourcesId: String): IMAvatarImageView {
        this.resourcesId = resourcesId
        return this
    }

    /**
     * Only the bucket id is stored (null becomes ""), and it is later passed to startDownload.
     */
    fun defaultStrategy(bucketId: String?, width: Int?, height: Int?, cutType: Int = 1): IMAvatarImageView {
        mBucketId = bucketId.orEmpty()
        return this
    }

    fun overrideSize(size: Int): IMAvatarImageView {
        mSize = size
        return this
    }

    /**
     * Shows the local image if it exists, otherwise compresses a cached file or starts a download.
     */
    fun showImage(mOss: OSS?, imContext: IMSdk.IMSDKContext?, uiSettings: IMUiSetting? = null) {
        // Stores the arguments so that attach and the event listeners can call showImage again
        // with the same values.
        this.mOss = mOss
        this.imContext = imContext
        this.uiSettings = uiSettings
        isAlreadyShow = false
        val imgUrlParse = ImageUrlParse.create(mImageUrl)
        val isExistImg = FileUtils.isFileExists(mImageUrl)
        if (isExistImg) {
            setBackgroundResource(R.drawable.white_circle_bg)
            loadVideo(mImageUrl ?: "", imgUrlParse?.thumbWidth, imgUrlParse?.thumbHeight, errorResId =  mErrorHolder)
        } else {
            // With no local file, it registers for completion events, sets the error holder as
            // background (or the no-logo square when the holder is 0) and loads "" so that holder
            // stays visible.
            addResourceStatusCallback()
            if (mErrorHolder == 0) {
                setBackgroundResource(R.drawable.im_layer_placeholder_square_no_logo)
            } else {
                setBackgroundResource(mErrorHolder)
            }
            loadVideo("", imgUrlParse?.thumbWidth, imgUrlParse?.thumbHeight, errorResId =  mErrorHolder)
        }
        // Without an object id, a URL or a resourcesId there is nothing to fetch, so only the
        // placeholder state remains.
        if (imgUrlParse?.objectId.isNullOrEmpty()) {
            return
        }
        if (mImageUrl.isNullOrBlank() || resourcesId.isEmpty()) {
            return
        }
        if (isExistImg) {
            isAlreadyShow = true
            return
        }
        val lifecycleOwner = context as? LifecycleOwner ?: return
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (isExistImg) {
                return@launch
            }
            // Falls back in order: compress the cached original at cacheDir+objectId+format; else
            // compress a cached thumbnail; else download. For example, if cacheDir is D, objectId
            // O and format F, the original is looked for at D+O+F.
            val cacheDir = FileCacheServerImpl.INSTANCE.fileCacheDirectory
            val fullFilePath = cacheDir + (imgUrlParse?.objectId + imgUrlParse?.format)
            // The identifier is mImageUrl with the cache directory removed. It goes to the
            // compressor and to the broadcast.
            val identifierPath = mImageUrl?.replace(cacheDir, "")
                ?: (imgUrlParse?.objectId + imgUrlParse?.format)

            val isExistOriginImg = FileUtils.isFileExists(fullFilePath)
            if (isExistOriginImg) {//优先压缩成缩略图
                compressImage(fullFilePath, imgUrlParse?.thumbWidth ?: 0, imgUrlParse?.thumbHeight ?: 0, identifierPath)
                return@launch
            } else {//加载缩略图
                //加载本地已存在的缩略图
                if (mOriginWidth > 0 && mOriginHeight > 0) {
                    val imgUrl: Pair<Int, Int> =
                        if (quality == 1) {
                            ImThumbUtils.getBigImgThumb(mOriginWidth, mOriginHeight)
                        } else {
                            ImThumbUtils.getMomentBigImgThumb(mOriginWidth, mOriginHeight)
                        }

                    val thumbPath = cacheDir +
                            FileName.createFileName(imgUrlParse?.objectId.orEmpty())
                                .createThumbFileName(
                                    imgUrl.first, imgUrl.second, quality
                                ) + imgUrlParse?.format

                    if (FileUtils.isFileExists(thumbPath)) {
                        compressImage(thumbPath, imgUrlParse?.thumbWidth ?: 0, imgUrlParse?.thumbHeight ?: 0, identifierPath)
                        return@launch
                    }
                }

                //下载缩略图
                val thumbImgUrl = mImageUrl?.replace(cacheDir, "")
                IMFileDownloadManager.startDownload(resourcesId, thumbImgUrl ?: "", mBucketId, oss = mOss, imContext = imContext)
            }
        }

    }

    /**
     * Looks up the download record for resourcesId plus object id. A missing record counts as
     * Default status, so the image is shown only if the file exists. The lookup runs on globalIO,
     * and the display runs on Main.
     */
    private fun getResourceStatus() {
        globalIO {
            val id = IMFileDownloadId.create(resourcesId, mImageUrl.getObjectId())
            val downloadFiles = IMFileDownloadDbManager.getFileDownloads(listOf(id), imContext)
            val currentProgress = downloadFiles.getOrNull(0)?.progress ?: IMFileTransferStatus.Default.value()
            withContext(Dispatchers.Main) {
                if (IMOssUtils.getProgress(currentProgress).first.toInt() == FileTransferStatus.Success.value() || FileUtils.isFileExists(mImageUrl)) {
                    mOss?.let { showImage(it, imContext, uiSettings) }
                }
            }
        }
    }
}
