/*
 * Shows an image from a local path or an object-storage reference, configured through chained
 * setters and then drawn by showImage. showImage first hands mImageUrl to Glide so a file,
 * placeholder or error drawable appears at once. If the address parses to an objectId, a
 * resourcesId is set and no local file exists, it works on a background thread: it compresses a
 * cached large image or stored thumbnail, or else starts a download. While the view is attached
 * and its context is a LifecycleOwner, two listeners watch download and message-file events and
 * call showImage again, using the stored OSS, context and settings, when a matching file appears.
 * isAlreadyShow stops progress handling once the local file has been shown.
 */
package com.im.sdk.view.image

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.imageview.ShapeableImageView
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

class IMImageView : ShapeableImageView {

    /**
     * Paired with the objectId of mImageUrl to build the download id that listeners match on;
     * while empty, showImage stops before any cache check or download.
     */
    private var resourcesId: String = ""
    private var mImageUrl: String? = ""
    /**
     * 998 selects the thumbnail compressor in compressImage; any other value selects the
     * large-image compressor.
     */
    private var compressType = 998
    /**
     * 1 selects getBigImgThumb for the step-two thumbnail size and any other value selects
     * getMomentBigImgThumb; it is also passed into the thumbnail file name.
     */
    private var quality = 1

    // 为 false 时使用无 logo 的占位图
    private var isHaveLogoPreview: Boolean = true

    /**
     * 0 means no holder resource was configured; initAttrs may replace both holders before any
     * builder call.
     */
    private var mPlaceHolder: Int = 0
    private var mErrorHolder: Int = 0
    /**
     * Chooses grabDownload over startDownload when showImage reaches the download step.
     */
    private var isGrabDownload = false
    /**
     * Set by overrideSize(width, height) and read only when compressImage reloads the view.
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var mSize: Int = 0
    /**
     * Both origin sizes must be above 0 for showImage to look for a stored thumbnail.
     */
    private var mOriginWidth: Int = 0
    private var mOriginHeight: Int = 0
    private var mBucketId = ""
    /**
     * Kept so attach and event callbacks can call showImage again with the same storage client.
     */
    private var mOss: OSS? = null
    private var eventCenter: EventCenter<IMFileDownloadEvent>? = null
    private var fileEventCenter: EventCenter<IMMessageFileDownloadEvent>? = null

    private var imContext: IMSdk.IMSDKContext? = null
    private var uiSettings: IMUiSetting? = null
    /**
     * Set once the local file is known to be on screen; the download-progress callback then
     * ignores further events.
     */
    private var isAlreadyShow = false
    private val TAG = "IMImageView"

    /**
     * Unlike the other constructors this one skips initAttrs, so the logo placeholder setting
     * stays at its default.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(
        context: Context?, attrs: AttributeSet?, defStyle: Int
    ) : super(context, attrs, defStyle) {
        initAttrs(attrs, defStyle)
    }

    private fun addResourceStatusCallback() {
        // Registers at most once per attach; clearFileEventCenter resets this so the next attach
        // can register again.
        if (fileEventCenter != null) {
            return
        }
        // The elvis return leaves no listener when the context is not a LifecycleOwner.
        fileEventCenter =
            IMFileDownloadDbManager.addFileDownloadCallback(context as? LifecycleOwner ?: return,
                object : IMMessageFileDownloadEvent.IMMessageFileDownloadListener {
                    override fun onIMMessageFileDownloadUpdate(data: IMMessageFileDownloadEvent.EventData?) {
                        if (data == null) return
                        if (data.ids.isNullOrEmpty()) return
                        //找到当前显示的是哪个状态 其他多的不管
                        if (data.ids!!.contains(
                                IMFileDownloadId.create(
                                    resourcesId, mImageUrl.getObjectId()
                                )
                            )
                        ) {
                            getResourceStatus()
                            return
                        }
                        // Looser match: any id that contains resourcesId is checked by object id.
                        // An empty resourcesId is contained in every id, so every id gets checked.
                        for (id in data.ids!!) {
                            if (!id.contains(resourcesId)) {
                                continue
                            }
                            // Removing the resourcesId text leaves the remainder, which is parsed
                            // as an object reference.
                            val objectId = id.replace(resourcesId, "")
                            val remoteParse = ImageUrlParse.create(objectId)
                            val mImageUrlParse = ImageUrlParse.create(mImageUrl)
                            if (remoteParse?.objectId != mImageUrlParse?.objectId) {
                                continue
                            }
                            val fixImageUrl = mImageUrl
                            // A file already at mImageUrl wins over the cache and ends the scan.
                            if (FileUtils.isFileExists(fixImageUrl)) {
                                mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                                return
                            }
                            if (remoteParse == null) {
                                continue
                            }
                            // The cache file is named by the stripped object id; only once it
                            // exists does the view redraw, and then it stops scanning.
                            val cachePath =
                                FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + objectId
                            if (!FileUtils.isFileExists(cachePath)) {
                                continue
                            }
                            mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                            break
                        }
                    }
                })
    }

    private fun clearFileEventCenter() {
        // Destroys and unregisters the listener, then clears the field so
        // addResourceStatusCallback is no longer blocked by its guard.
        fileEventCenter?.onDestroy()
        fileEventCenter?.removeCallback()
        fileEventCenter = null
    }

    /**
     * @param filePath 本地资源地址
     * @param objectId 存储的关键标识
     */
    suspend fun compressImage(
        filePath: String, width: Int, height: Int, objectId: String
    ): String {
        // Writes a compressed copy of filePath at width by height under objectId and returns its
        // path.
        val compressFilePath = when (compressType) {
            // 998 使用缩略图压缩，其余使用大图压缩
            998 -> {
                IMCompressThumbImage.INSTANCE.compress(filePath, width, height, objectId)
            }

            else -> {
                IMCompressBigImage.INSTANCE.compress(filePath, width, height, objectId)
            }
        }
        // An empty result path returns "" without redrawing or sending events.
        if ((compressFilePath.isEmpty() && !FileUtils.isFileExists(compressFilePath))) {
            return ""
        }
        // Glide must target the view on the main thread, so the reload is posted there. The reload
        // uses the overrideSize values, not the thumbnail size passed in.
        ThreadUtils.runOnUiThread {
            val fixImageUrl = mImageUrl ?: ""
            loadVideo(fixImageUrl, mWidth, mHeight, mPlaceHolder, mErrorHolder)
            if (FileUtils.isFileExists(mImageUrl)) {
                isAlreadyShow = true
            }
        }
        // Announces completion on both channels this class listens to: the bare objectId for
        // progress listeners and the combined id on imContext's nc for message-file listeners.
        IMFileDownloadEvent.send(objectId)
        val resourcesId = IMFileDownloadId.create(resourcesId, mImageUrl.getObjectId())
        imContext?.nc?.post(IMMessageFileDownloadEvent.create(listOf(resourcesId)))
        return compressFilePath
    }

    private fun getImagePath(): String {
        if (FileUtils.isFileExists(mImageUrl)) return mImageUrl ?: ""
        val cacheDirectory = FileCacheServerImpl.INSTANCE.getFileCacheDirectory()
        val imageUrlParse = ImageUrlParse.create(mImageUrl)
        val cachePath = cacheDirectory + imageUrlParse?.objectId + imageUrlParse?.format
        if (!FileUtils.isFileExists(cachePath)) return mImageUrl ?: ""
        return cachePath
    }

    private fun initAttrs(set: AttributeSet?, defStyle: Int = 0) {
        // defStyle is passed through so a theme style can supply isHaveLogoPreview; the attribute
        // default is the field's current value, true.
        val typedArray = context.obtainStyledAttributes(
            set, R.styleable.IMImageView, defStyle, 0
        )
        isHaveLogoPreview = typedArray.getBoolean(
            R.styleable.IMImageView_isHaveLogoPreview, isHaveLogoPreview
        )
        // TypedArray must be recycled after its values are read.
        typedArray.recycle()
        // With the logo preview disabled, both loading and error states use the same no-logo
        // square drawable.
        if (!isHaveLogoPreview) {
            placeHolder(R.drawable.im_layer_placeholder_square_no_logo)
            errorHolder(R.drawable.im_layer_placeholder_square_no_logo)
        }
    }

    private fun loadVideo(
        cover: String,
        width: Int? = 0,
        height: Int? = 0,
        placeHolder: Int = 0,
        errorHolder: Int = 0,
    ) {
        // Skips the load when the context no longer exists, since Glide cannot start a request for
        // it.
        if (!IMContextUtils.isContextExisted(context)) {
            return
        }
        var requestBuilder: RequestBuilder<*>
        val ext = FileUtils.getFileExtension(cover)
        // Extensions are matched without regard to case, so "GIF" and "gif" both take the animated
        // branch.
        val extLowerCase = ext.lowercase(Locale.ROOT)
        when {
            "gif" == extLowerCase -> {
                // GIF requests get no centerCrop and no size override, so they are decoded at
                // their own size.
                requestBuilder = Glide.with(context).asGif().load(File(cover))
                    .transition(DrawableTransitionOptions.withCrossFade(400))
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE)
            }

            else -> {
                // The source is always a local File, so disk caching is off while the memory cache
                // stays on.
                requestBuilder = Glide.with(context).load(File(cover)).dontAnimate()
                    .transition(DrawableTransitionOptions.withCrossFade(400))
                    .skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                // showImage passes thumbnail sizes that are null when the address does not parse;
                // in that case no override is applied.
                if (width != null && height != null) {
                    requestBuilder = requestBuilder.override(width, height)
                }
            }
        }
        requestBuilder.also {
            // Both holders are resolved together with uiSettings before the request is bound to
            // this view.
            it.setPlaceholder(placeHolder, uiSettings).setErrorHolder(errorHolder, uiSettings)
            it.into(this@IMImageView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both listeners use the context's lifecycle, so nothing is registered or redrawn without
        // a LifecycleOwner.
        if (context !is LifecycleOwner) {
            return
        }
        addResourceStatusCallback()
        // Redraws from the stored settings when the view is attached again, which also restarts
        // any cache or download work.
        mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
        // Replaces any previous progress listener; onDetachedFromWindow removes it.
        eventCenter = mOss?.addDownloadProgressCallback(context as? LifecycleOwner,
            object : IMFileDownloadEvent.FileDownloadListener {
                override fun onFileDownloadUpdate(data: IMFileDownloadEvent.EventData?) {
                    if (data == null) return
                    if (isAlreadyShow) return
                    //已经显示了就不再处理下载回调
                    val downloadListObjectIds = data.objectIds.map { str ->
                        ImageUrlParse.create(
                            str
                        )
                    }
                    //1.远端是否在列表中 2.本地有数据就直接显示 没有就查询下载进度
                    val localImageUrlParse = ImageUrlParse.create(mImageUrl)
                    // Compares parsed object ids, not raw strings. A local address that does not
                    // parse is compared as "", so it matches only list entries whose objectId is
                    // also "".
                    val isInList = downloadListObjectIds.map { mUrl ->
                        mUrl?.objectId
                    }.contains(localImageUrlParse?.objectId ?: "")
                    if (!isInList) return

                    val fixImageUrl = mImageUrl
                    if (FileUtils.isFileExists(fixImageUrl)) {
                        mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                        return
                    }

                    // Only the first matching entry is used; its remoteObjectId names the cache
                    // file.
                    val filterUrl = downloadListObjectIds.filter {
                        it?.objectId == localImageUrlParse?.objectId
                    }
                    val element = filterUrl.getOrNull(0)
                    val cachePath =
                        FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + (element?.remoteObjectId)
                    if (element != null && FileUtils.isFileExists(cachePath)) {
                        mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                        return
                    }
                    //查询下载进度
                    (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                        val fileTransferStatus =
                            mOss?.getDownloadFileProgressByEventValue(localImageUrlParse?.remoteObjectId)
                        withContext(Dispatchers.Main) {
                            val progress = IMOssUtils.getProgress(fileTransferStatus)
                            // getProgress returns a pair whose first value is the transfer status;
                            // success or a file now present at mImageUrl triggers a redraw.
                            if (progress.first == FileTransferStatus.Success.value() || FileUtils.isFileExists(
                                    mImageUrl
                                )
                            ) {
                                mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                            }
                        }
                    }
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both listeners are dropped so events no longer reach the detached view;
        // onAttachedToWindow registers them again.
        eventCenter?.removeCallback()
        eventCenter = null
        clearFileEventCenter()
    }

    /**
     * 原始图片的宽度
     */
    fun originSize(originWidth: Int, originHeight: Int): IMImageView {
        // Supplies the original dimensions used to compute the stored thumbnail name in showImage.
        mOriginWidth = originWidth
        mOriginHeight = originHeight
        return this
    }

    fun overrideSize(size: Int): IMImageView {
        this.mSize = size
        return this
    }

    fun showImage(
        oss: OSS?, imContext: IMSdk.IMSDKContext?, uiSettings: IMUiSetting? = null,
        isGrabDownload: Boolean = false
    ) {
        // The arguments are stored before anything else so that later callbacks redraw with the
        // same client, context and settings.
        this.mOss = oss
        this.imContext = imContext
        this.uiSettings = uiSettings
        this.isGrabDownload = isGrabDownload
        // Reset on each call so progress events are handled again until the local file is
        // confirmed.
        isAlreadyShow = false
        val parseUrl = ImageUrlParse.create(mImageUrl)
        // Draws right away with the thumbnail size parsed from the address; the steps below only
        // add cache or download work.
        loadVideo(
            mImageUrl ?: "", parseUrl?.thumbWidth, parseUrl?.thumbHeight, mPlaceHolder, mErrorHolder
        )
        val objectId = parseUrl?.objectId
        /**
         * 如果是url  则直接使用glide的方式显示图片
         */
        if (objectId.isNullOrEmpty()) {
            return
        }
        if (mImageUrl.isNullOrBlank()) {
            return
        }
        //如果id 为空
        if (resourcesId.isEmpty()) {
            return
        }
        //如果缓存存在则直接显示本地缓存的图片
        val fixImageUrl = mImageUrl
        val isFileExisted = FileUtils.isFileExists(fixImageUrl)
        // A file already at mImageUrl needs no cache lookup or download.
        if (isFileExisted) {
            isAlreadyShow = true
            return
        }
        // Makes sure a listener exists to redraw when the download or compression started below
        // completes.
        addResourceStatusCallback()
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            if (isFileExisted) {
                return@launch
            }
            //获取缓存的目录
            val cacheDirectory = FileCacheServerImpl.INSTANCE.getFileCacheDirectory()
            // Defaults to objectId plus format but is replaced by mImageUrl with the cache
            // directory removed; for example, cacheDir + "a/b.jpg" becomes "a/b.jpg". This value
            // names the compressed output.
            var localFilePath = parseUrl?.objectId + parseUrl?.format
            val cachePath = cacheDirectory + localFilePath
            val filePath = mImageUrl?.replace(cacheDirectory, "")
            if (filePath != null) {
                localFilePath = filePath
            }
            //第一步检测是否存在大缓存
            if (FileUtils.isFileExists(cachePath)) {
                //如果大图是存在的则进行缩略图片的压缩
                compressImage(
                    cachePath, parseUrl?.thumbWidth ?: 0, parseUrl?.thumbHeight ?: 0, localFilePath
                )
                //使用缩略图压缩
                return@launch
            }
            //第二步 检查是否存在压缩的缩略图
            if (mOriginWidth > 0 && mOriginHeight > 0) {
                // Step two: for a 0 or negative origin size this block is skipped and the code
                // goes straight to downloading.
                val wh = if (quality == 1) {
                    ImThumbUtils.getBigImgThumb(
                        mOriginWidth, mOriginHeight
                    )
                } else {
                    ImThumbUtils.getMomentBigImgThumb(
                        mOriginWidth, mOriginHeight
                    )
                }
                val bigImageName = FileName.createFileName(parseUrl?.objectId ?: "")
                    .createThumbFileName(wh.first, wh.second, quality)
                // The thumbnail path is cache directory, generated name and format, matching what
                // the thumbnail was saved as.
                val smallImagePath = cacheDirectory + bigImageName + parseUrl?.format
                if (FileUtils.isFileExists(smallImagePath)) {
                    //如果大图是存在的则进行缩略图片的压缩
                    compressImage(
                        smallImagePath, parseUrl?.thumbWidth ?: 0, parseUrl?.thumbHeight ?: 0, localFilePath
                    )
                    //使用缩略图压缩
                    return@launch
                }
            }
            //第三步本地不存在去远程下载了
            //启动下载
            if (isGrabDownload) {
                // Step three: filePath, not localFilePath, is the download target, with "" when
                // mImageUrl is null.
                IMFileDownloadManager.grabDownload(
                    resourcesId, filePath ?: "", mBucketId, oss = mOss, imContext = imContext
                )
            } else {
                IMFileDownloadManager.startDownload(
                    resourcesId, filePath ?: "", mBucketId, oss = mOss, imContext = imContext
                )
            }
        }
    }

    /**
     * @param width 宽度
     * @param height 高度
     */
    fun overrideSize(width: Int, height: Int): IMImageView {
        // Used only by the redraw in compressImage; showImage sizes its first load from the parsed
        // address.
        this.mWidth = width
        this.mHeight = height
        return this
    }

    /**
     * @param originSize 原始宽度和高度
     */
    fun originSize(originSize: Int): IMImageView {
        // Sets both origin dimensions to one value, for square images.
        this.mOriginWidth = originSize
        this.mOriginHeight = originSize
        return this
    }

    /**
     * @param bucketId 链接地址和地址桶
     * @param height 高度
     * @param width 宽度
     */
    fun defaultStrategy(
        bucketId: String?, width: Int? = null, height: Int? = null, cutType: Int = 1
    ): IMImageView {
        // A null bucket becomes "" before being handed to the download manager.
        mBucketId = bucketId ?: ""
        return this
    }

    /**
     * 配置错误时图片
     */
    fun errorHolder(errorHolder: Int): IMImageView {
        this.mErrorHolder = errorHolder
        return this
    }

    /**
     * 图片地址
     */
    fun load(url: String?): IMImageView {
        // Stores the address only; nothing is drawn until showImage runs.
        this.mImageUrl = url
        return this
    }

    /**
     * 配置loading图片
     */
    fun placeHolder(placeHolder: Int): IMImageView {
        this.mPlaceHolder = placeHolder
        return this
    }

    /**
     * @param compressType 压缩类型
     * @param quality 质量
     */
    fun quality(
        compressType: Int,
        quality: Int
    ): IMImageView {
        // Takes effect on the next showImage or compressImage call.
        this.compressType = compressType
        this.quality = quality
        return this
    }

    fun setResourcesId(resourcesId: String): IMImageView {
        // Must be non-empty for showImage to go past the first Glide load.
        this.resourcesId = resourcesId
        return this
    }

    /**
     * 配置样式
     */
    fun style(shapeAppearanceModel: ShapeAppearanceModel): IMImageView {
        // Assigns the shape model inherited from ShapeableImageView, which sets the view's outline
        // and corners.
        this.shapeAppearanceModel = shapeAppearanceModel
        return this
    }

    /**
     * 获取媒体文件下载状态
     */
    private fun getResourceStatus() {
        // Does nothing when the context is not a LifecycleOwner, since the query runs in its
        // lifecycle scope.
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                val resourcesId = IMFileDownloadId.create(resourcesId, mImageUrl.getObjectId())
                val listOfId = listOf(resourcesId)
                // Reads the stored record for the combined id; a missing record counts as the
                // Default status.
                val status =
                    IMFileDownloadDbManager.getFileDownloads(listOfId, imContext).getOrNull(0)?.progress
                        ?: IMFileTransferStatus.Default.value()
                withContext(Dispatchers.Main) {
                    val fileTransferStatus = IMOssUtils.getProgress(status)
                    // Redraws on success or when a file has since appeared at mImageUrl; otherwise
                    // the view waits for the next event.
                    if (fileTransferStatus.first == FileTransferStatus.Success.value() || FileUtils.isFileExists(
                            mImageUrl
                        )
                    ) {
                        mOss?.let { showImage(it, imContext, uiSettings, isGrabDownload) }
                    }
                }
            }
        }
    }
}
