/*
 * Shows one image message in a zoomable preview page and fetches the file it needs when the file
 * is not on disk. setData stores the media item, OSS client, SDK context and delegate, sets zoom
 * limits on photoView and gifView, and then calls showOriginal. showOriginal shows the origin file
 * if it exists, else the big image, else starts a download through IMFileDownloadManager while
 * viewDownloadImageTransfer shows progress. When that view reports success, loadSuccess renders
 * the downloaded file as a GIF or a still image. Event callbacks are registered in setData and
 * onAttachedToWindow and removed in onDetachedFromWindow; several methods hard-cast the context to
 * LifecycleOwner to launch coroutines, so the host context must be one.
 */
package com.im.sdk.view.mediapreview.widget

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.R
import com.im.sdk.databinding.LayoutImMediaPhotoviewBinding
import com.im.sdk.db.dao.MessageDb
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.oss.IMFileDownloadManager
import com.im.sdk.view.IMCoverView
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.hide
import com.im.sdk.view.ext.isShow
import com.im.sdk.view.ext.visible
import com.im.sdk.view.listener.OnDownloadListener
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.event.IMMediaInitEvent
import com.im.sdk.view.mediapreview.ext.loadStaticGif
import com.im.sdk.view.mediapreview.ext.loadVideoNoWithCrossFade
import com.im.sdk.view.mediapreview.ext.getObjectId
import com.im.sdk.view.mediapreview.listener.IMOnBackPressedListener
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.utils.ImageSource
import com.im.sdk.view.mediapreview.utils.ImageUtil
import com.im.sdk.view.mediapreview.utils.SaveFile
import com.im.sdk.view.mediapreview.view.PagerTransitionView.PreviewDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Page view for a single image; call setData before it is shown so that the media item, OSS client
 * and SDK context are set.
 */
internal class ImCustomImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    /**
     * Log tag used by the Log.w calls in startDown and startDownOrigin.
     */
    private val tag = "CustomImageView"
    /**
     * Colours for the message-deleted cover; init fills them in and showMessageDelete applies
     * them.
     */
    private val imCoverViewUISetting = IMCoverView.IMCoverUISetting()


    /**
     * Inflated with attachToParent true, so the layout's children become children of this view and
     * findViewById in init can find the ViewStub.
     */
    private val mBinding: LayoutImMediaPhotoviewBinding = LayoutImMediaPhotoviewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    /**
     * Set in init to restore photoViewPreview's visibility, which gif downloads and loads may have
     * hidden.
     */
    var listener: IMOnBackPressedListener? = null
    /**
     * Path of the file on screen, which saveImage saves; it stays empty until a file is shown, and
     * saveImage does nothing while it is empty.
     */
    private var showPath: String = ""
    private var eventCenter: EventCenter<IMFileDownloadEvent>? = null
    private var iMMediaInitEvent: EventCenter<IMMediaInitEvent>? = null
    private var messageEvent: EventCenter<IMMessageEvent>? = null
    private var mOSS: OSS? = null
    private var imMediaVo: IMMediaVo? = null
    /**
     * Thumbnail path that setData reads from the strategy; showPhotoViewPreview loads it when the
     * path it is given does not exist.
     */
    private var imageThumbPath = ""
    private var onDownloadListener: OnDownloadListener? = null
    private var delegate: PreviewDelegate? = null
    private var imContext: IMSDKContext? = null
    private val mutex = Mutex()
    /**
     * Target path of the last startDown; the download listener's success and pause/resume handlers
     * read it, so it must match the running download.
     */
    private var localPath: String? = null
    /**
     * Bucket of the last startDown, passed again when grabDownload resumes.
     */
    private var bucketId: String? = null
    private var mIMCoverViewStub: Stub<IMCoverView>? = null
    private var isDownloadSuccess = false
    init {
        listener = IMOnBackPressedListener {
            backPressedListener()
        }
        // Wraps the layout's ViewStub with id viewStub; showMessageDelete reaches the cover view
        // through get().
        mIMCoverViewStub = Stub<IMCoverView>(
            findViewById<View>(
                R.id.viewStub
            ) as ViewStub?
        )
        imCoverViewUISetting.logoColor = ColorUtils.getColor(R.color.white)
        imCoverViewUISetting.backgroundColor = ColorUtils.getColor(R.color.text_0D1324)
        imCoverViewUISetting.textColor = ColorUtils.getColor(R.color.white)
        imCoverViewUISetting.logoColor = ColorUtils.getColor(R.color.white)
        // Both start as empty strings, not null, so a resume before any startDown passes an empty
        // path.
        localPath = ""
        bucketId = ""
    }

    /**
     * Registers the transfer view's status listener at most once per listener slot;
     * onAttachedToWindow calls this again, and the early return stops a second registration.
     */
    private fun addOnDownloadListener() {
        if (mBinding.viewDownloadImageTransfer.isHaveStatusListener()) {
            return
        }
        // The listener object is built only when the field is null, so setData nulls it first to
        // force a new one.
        onDownloadListener ?: run {
            onDownloadListener = object : OnDownloadListener() {
                override fun onSucceedCallBack() {
                    super.onSucceedCallBack()
                    // Renders the file at the field localPath, the path last given to startDown,
                    // not a path captured when the listener was built.
                    loadSuccess(localPath ?: "")
                }

                override fun onBtnFailClick() {
                    super.onBtnFailClick()
                    // Retry reads the bucket from imMediaVo rather than the stored bucketId and
                    // always uses cutType 0.
                    startDown(imMediaVo?.fileVo?.bucketId, localPath, 0)
                }

                override fun onProgressStartClick() {
                    super.onProgressStartClick()
                    grabDownload()
                }

                override fun onProgressStopClick() {
                    super.onProgressStopClick()
                    pauseDownload()
                }

            }
        }
        mBinding.viewDownloadImageTransfer.addStatusListener(onDownloadListener)

    }

    /**
     * Switches to the animated GIF view: it hides the error, transfer and still views, and on a
     * failed load it hides all image views and shows only the error view.
     */
    private fun loadGifImageSpec(localPath: String) {
        mBinding.imageLoadErrorView.gone()
        mBinding.viewDownloadImageTransfer.gone()
        mBinding.photoView.gone()
        mBinding.gifView.visible()
        mBinding.gifView.loadVideoNoWithCrossFade(
            cover = localPath,
            failedCallBack = {
                mBinding.photoView.gone()
                mBinding.gifView.gone()
                mBinding.photoViewPreview.gone()
                mBinding.imageLoadErrorView.visible()
            })
        // Also loads the same file into photoViewPreview through loadStaticGif.
        mBinding.photoViewPreview.loadStaticGif(localPath)
    }

    /**
     * Still-image path: the preview image is shown first as a placeholder, then the zoom limits
     * are set before setImage so that the new image opens with them.
     */
    private fun loadImageSpec(localPath: String, width: Int, height: Int) {
        mBinding.imageLoadErrorView.gone()
        showPhotoViewPreview(localPath, width, height)
        mBinding.viewDownloadImageTransfer.gone()
        mBinding.gifView.gone()
        setImageSpec(localPath, width, height)
        mBinding.photoView.setOrientation(-1)
        val file = File(localPath)
        val uri = Uri.fromFile(file)
        val imageSource = ImageSource.uri(uri)
        // When ImageUtil reports a BMP mime type, tiling is turned off for this source.
        if (ImageUtil.isBmpImageWithMime(localPath)) {
            imageSource.tilingDisabled()
        }
        mBinding.photoView.setImage(imageSource)
        mBinding.photoView.visible()
        mBinding.photoViewPreview.visible()
        // onReady shows the preview again; a load error shows the error view but leaves photoView
        // visible.
        mBinding.photoView.setOnImageEventListener(object :
            SubsamplingScaleDragCloseImageView.OnImageEventListener {
            override fun onReady() {
                mBinding.photoViewPreview.visible()
            }

            override fun onImageLoaded() {}
            override fun onPreviewLoadError(e: Exception?) {}

            override fun onImageLoadError(e: Exception?) {
                mBinding.imageLoadErrorView.visible()
            }

            override fun onTileLoadError(e: Exception?) {}


            override fun onPreviewReleased() {

            }
        })
    }

    /**
     * Called when a download finishes; sizes come from the strategy and fall back to 0 when there
     * is none, and the GIF test uses the file itself.
     */
    private fun loadSuccess(localPath: String) {
        showPath = localPath
        val width = MediaPreview.instance.strategy?.getWidth(imMediaVo) ?: 0
        val height = MediaPreview.instance.strategy?.getHeight(imMediaVo) ?: 0
        val isGif = ImageUtil.isGifImageWithMime(localPath)
        if (isGif) {
            loadGifImageSpec(localPath)
        } else {
            loadImageSpec(localPath, width, height)
        }
    }

    /**
     * Picks one of four zoom setups. Example: 1080x8000 that ImageUtil finds taller than the
     * screen is long; with no strategy both sizes are 0, height > width fails, and the long case
     * is skipped.
     */
    private fun setImageSpec(localPath: String, width: Int, height: Int) {
        val isLongImage =
            ImageUtil.isLongImageThanAppScreen(context, localPath) && height > width
        if (isLongImage) {
            mBinding.photoView.setMinimumScaleType(2)
            mBinding.photoView.setMinScale(ImageUtil.getLongImageMinScale(context, localPath))
            mBinding.photoView.setMaxScale(ImageUtil.getLongImageMaxScale(context, localPath))
            mBinding.photoView.setDoubleTapZoomScale(ImageUtil.getLongImageMaxScale(context,
                localPath))
        } else {
            // Wide is checked before small, so an image that is both gets the wide setup.
            val isWideImage = ImageUtil.isWideImage(context, localPath)
            val isSmallImage = ImageUtil.isSmallImage(context, localPath)
            if (isWideImage) {
                mBinding.photoView.setMinimumScaleType(1)
                mBinding.photoView.setMinScale(MediaPreview.instance.minScale)
                mBinding.photoView.setMaxScale(MediaPreview.instance.maxScale)
                mBinding.photoView.setDoubleTapZoomScale(ImageUtil.getWideImageDoubleScale(context,
                    localPath))
            } else if (isSmallImage) {
                mBinding.photoView.setMinimumScaleType(3)
                mBinding.photoView.setMinScale(ImageUtil.getSmallImageMinScale(context, localPath))
                mBinding.photoView.setMaxScale(ImageUtil.getSmallImageMaxScale(context, localPath))
                mBinding.photoView.setDoubleTapZoomScale(ImageUtil.getSmallImageMaxScale(context,
                    localPath))
            } else {
                // Default case: same limits as the wide case, but double-tap zooms to
                // MediaPreview's medium scale instead of a size-based scale.
                mBinding.photoView.setMinimumScaleType(1)
                mBinding.photoView.setMinScale(MediaPreview.instance.minScale)
                mBinding.photoView.setMaxScale(MediaPreview.instance.maxScale)
                mBinding.photoView.setDoubleTapZoomScale(MediaPreview.instance.mediumScale)
            }
        }
    }

    /**
     * Listens for media-init events and rebuilds the page when the event's object id equals the id
     * taken from the origin image path; the hard cast throws if the context is not a
     * LifecycleOwner.
     */
    private fun setupFileEvent() {
        iMMediaInitEvent =
            IMMediaInitEvent.addDownloadProgressCallback(context as LifecycleOwner,
                object : IMMediaInitEvent.IMMediaInitEventListener {
                    override fun onIMMediaInitEvent(data: IMMediaInitEvent.EventData?) {
                        // Events that arrive before setData has stored a media item are ignored.
                        val mediaVo = imMediaVo ?: return
                        val originImage =
                            (MediaPreview.instance.strategy?.getOriginImage(mediaVo) ?: "").getObjectId()
                        val objectId = data?.objectId
                        if (objectId != null && objectId == originImage) showOriginal(mediaVo)
                    }

                })
    }

    /**
     * Removes any earlier message callback first, so repeated setData calls keep one listener;
     * with a non-LifecycleOwner context the safe cast passes null into addMessageCallback.
     */
    private fun setupMessageEvent(mid: String, context: IMSDKContext?) {
        messageEvent?.removeCallback()
        messageEvent = MessageDb.INSTANCE
            .addMessageCallback(this@ImCustomImageView.context as? LifecycleOwner,
                object : IMMessageEvent.MessageListener {

                    // Only events whose mid set contains this page's mid lead to a database
                    // lookup.
                    override fun onReceiveMessage(data: IMMessageEvent.EventData?) {
                        val msgList = data?.mids ?: mutableSetOf()
                        if (msgList.isEmpty()) {
                            return
                        }
                        if (!msgList.contains(mid)) return
                        // Query the message off the main thread; a missing row means it was deleted
                        (this@ImCustomImageView.context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                            var entity: IMMessageEntity? = null
                            // With no SDK context the query is skipped, entity stays null, and the
                            // deleted cover is shown.
                            context?.let {

                                entity = it.userDbQueue?.getIMDataBase()?.messageDao()
                                    ?.queryMessagesByMid(mid)
                            }

                            withContext(Dispatchers.Main) {
                                if (entity == null) {
                                    showMessageDelete()
                                }
                            }

                        }
                    }

                })
    }

    /**
     * Order of choice: origin file, then big image, then download. GIF-ness is judged from the
     * origin path, so a GIF whose origin is missing downloads the origin instead of the big image.
     */
    private fun showOriginal(mediaVo: IMMediaVo) {
        val originImage =
            (MediaPreview.instance.strategy?.getOriginImage(mediaVo)) ?: ""
        val bigImage = MediaPreview.instance.strategy?.getBigImage(mediaVo) ?: ""
        val thumbImage = MediaPreview.instance.strategy?.getThumbImage(mediaVo) ?: ""
        val isGif = ImageUtil.isGifImageWithMime(originImage)
        val width = MediaPreview.instance.strategy?.getWidth(mediaVo) ?: 0
        val height = MediaPreview.instance.strategy?.getHeight(mediaVo) ?: 0
        // A missing thumbnail is fetched in the background for non-GIF items, whichever branch
        // below runs.
        val smallImageExists = FileUtils.isFileExists(thumbImage)
        if (!smallImageExists && !isGif) {
            startDownThumb(mediaVo.fileVo?.bucketId,thumbImage)
        }
        if (FileUtils.isFileExists(originImage)) {
            showPath = originImage
            if (isGif) {
                loadGifImageSpec(originImage)

                return;
            }
            loadImageSpec(originImage, width, height)
            return;

        } else if (FileUtils.isFileExists(bigImage)) {
            showPath = bigImage
            if (isGif) {
                loadGifImageSpec(bigImage)

                return;
            }
            loadImageSpec(bigImage, width, height)
            return;

        } else {
            // Nothing is on disk: a GIF hides every image view and downloads the origin with
            // cutType 1; a still image shows the thumbnail if present and downloads the big image.
            if (isGif) {
                mBinding.gifView.gone()
                mBinding.photoView.gone()
                mBinding.photoViewPreview.hide()
                startDown(mediaVo.fileVo?.bucketId, originImage, 1)
                return;
            } else {
                showSmallThumb(mediaVo)
                startDown(mediaVo.fileVo?.bucketId, bigImage, 1)

                return
            }


        }

    }

    /**
     * Does nothing if the preview is already visible unless force is set. CENTER_CROP is applied
     * only to portrait sizes (width < height) whose image ImageUtil finds longer than the screen,
     * and the scale type is never reset here.
     */
    private fun showPhotoViewPreview(path: String, width: Int, height: Int, force: Boolean = false) {
        if (!force) {
            if (mBinding.photoViewPreview.isShow()) return
        }
        if (FileUtils.isFileExists(path)) {
            mBinding.photoViewPreview.loadVideoNoWithCrossFade(path)
            if (width < height) {
                val isLongImage = ImageUtil.isLongImageThanAppScreen(context, imageThumbPath)
                if (isLongImage) {
                    mBinding.photoViewPreview.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        } else {
            mBinding.photoViewPreview.loadVideoNoWithCrossFade(imageThumbPath)
            if (width < height) {
                val isLongImage = ImageUtil.isLongImageThanAppScreen(context, path)
                if (isLongImage) {
                    mBinding.photoViewPreview.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        }
        mBinding.photoViewPreview.visible()
    }

    /**
     * Shows the thumbnail through the full still-image path; with no thumbnail on disk it only
     * hides both main views and leaves the preview as it was.
     */
    private fun showSmallThumb(mediaVo: IMMediaVo) {
        val smallImage = MediaPreview.instance.strategy?.getThumbImage(mediaVo) ?: ""
        val width = MediaPreview.instance.strategy?.getWidth(mediaVo) ?: 0
        val height = MediaPreview.instance.strategy?.getHeight(mediaVo) ?: 0
        if (FileUtils.isFileExists(smallImage)) {
            showPath = smallImage
            loadImageSpec(smallImage, width, height)
        } else {
            mBinding.gifView.gone()
            mBinding.photoView.gone()
        }
    }

    /**
     * Returns without any effect when no OSS client is set. It records path and bucket for the
     * listener handlers, starts the fetch at once on IO, and fills the transfer view 300 ms later;
     * a null path gives an empty object id.
     */
    private fun startDown(bucketId: String?, localPath: String?, cutType: Int = 0) {
        if (mOSS == null) {
            return
        }
        this.localPath = localPath
        this.bucketId = bucketId
        isDownloadSuccess = false
        Log.w(tag, "startDown: startDown========== localPath = ${localPath}----${cutType}")
        val objectId = localPath?.getObjectId() ?: ""
        mBinding.viewDownloadImageTransfer.postDelayed({
            with(mBinding.viewDownloadImageTransfer) {
                visible()
                initData(
                    imContext,
                    mOSS,
                    objectId,
                    localPath ?: "",
                    imMediaVo?.mid ?: "",
                )
            }

        }, 300)
        MediaPreview.instance.cutType
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            IMFileDownloadManager.grabDownload(
                imMediaVo?.mid ?: "",
                objectId,
                bucketId ?: "",
                oss = mOSS,
                imContext = imContext
            )
        }

    }

    /**
     * Flips the shared settings-bar flag on MediaPreview.instance and tells the delegate both
     * about the click and the new state.
     */
    fun toggleControllerVisibility() {
        MediaPreview.instance.showSettingBar = !MediaPreview.instance.showSettingBar
        delegate?.itemClickListener()
        delegate?.showSettingBar(MediaPreview.instance.showSettingBar)
    }

    /**
     * Bit 0 of messageStatus marks deletion: status 3 gives 3 and 1 = 1, so the cover shows;
     * status 2 gives 0, so nothing happens.
     */
    fun checkMessageDel(it: IMMediaVo?) {
        if (it == null) {
            return
        }
        if (1 == (it.messageStatus and 1)) {
            showMessageDelete()
            return
        }
    }

    /**
     * Re-registers what onDetachedFromWindow removed and runs showOriginal again, so a file that
     * arrived while the view was detached is shown on reattach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnDownloadListener()
        setupFileEvent()
        imMediaVo?.let { showOriginal(it) }
        imMediaVo?.mid?.let { setupMessageEvent(it, imContext) }
    }


    /**
     * Drops every event callback; the fields are nulled so that the next attach or setData
     * registers fresh ones.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventCenter?.removeCallback()
        eventCenter = null
        iMMediaInitEvent?.removeCallback()
        iMMediaInitEvent = null
        messageEvent?.removeCallback()
        messageEvent = null
    }

    fun saveImage() {
        if (showPath.isEmpty()) {
            return
        }
        SaveFile.saveImage(showPath)
    }

    /**
     * The fields must be set before showOriginal, because showOriginal, startDown and the download
     * calls read mOSS, imContext and imMediaVo.
     */
    fun setData(
        imMediaVo: IMMediaVo,
        mOSS: OSS?,
        imContext: IMSDKContext,
        delegate: PreviewDelegate? = null
    ) {

        this.mOSS = mOSS
        this.delegate = delegate
        this.imContext = imContext
        this.imMediaVo = imMediaVo
        mBinding.photoView.setMinimumScaleType(1)
        mBinding.photoView.setDoubleTapZoomStyle(2)
        mBinding.photoView.setDoubleTapZoomDuration(MediaPreview.instance.zoomTransitionDuration)
        mBinding.photoView.setMinScale(MediaPreview.instance.minScale)
        mBinding.photoView.setMaxScale(MediaPreview.instance.maxScale)
        mBinding.photoView.setDoubleTapZoomScale(MediaPreview.instance.mediumScale)
        mBinding.gifView.setZoomTransitionDuration(MediaPreview.instance.zoomTransitionDuration)
        mBinding.gifView.setDoubleScale(MediaPreview.instance.minScale)
        mBinding.gifView.setMinimumScale(MediaPreview.instance.minScale)
        mBinding.gifView.setMaximumScale(MediaPreview.instance.maxScale)
        mBinding.gifView.setMediumScale(MediaPreview.instance.mediumScale)
        mBinding.gifView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // Must come before showOriginal, since showPhotoViewPreview falls back to this path.
        imageThumbPath = MediaPreview.instance.strategy?.getThumbImage(imMediaVo) ?: ""
        showOriginal(imMediaVo)
        mBinding.photoView.setOnLongClickListener {
            delegate?.itemLongClickListener()
            true
        }
        mBinding.gifView.setOnLongClickListener {
            delegate?.itemLongClickListener()
            true
        }
        // Taps within 400 ms of the previous tap are ignored, and every tap resets the timer: taps
        // at 1000, 1300 and 1600 ms toggle only once, because each gap is 300 ms.
        mBinding.photoView.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0
            private val debounceTime: Long = 400 // 设置防抖时间，单位为毫秒
            override fun onClick(p0: View?) {
                if (debounceTime == 0L) {
                    toggleControllerVisibility()
                    return;
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {// 检查当前点击时间与上次点击时间的间隔
                    toggleControllerVisibility()
                }
                lastClickTime = SystemClock.elapsedRealtime()// 更新上次点击时间
            }

        })
        // Same debounced toggle as photoView, with its own separate timer.
        mBinding.gifView.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0
            private val debounceTime: Long = 400 // 设置防抖时间，单位为毫秒
            override fun onClick(p0: View?) {
                if (debounceTime == 0L) {
                    toggleControllerVisibility()
                    return;
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {// 检查当前点击时间与上次点击时间的间隔
                    toggleControllerVisibility()
                }
                lastClickTime = SystemClock.elapsedRealtime()// 更新上次点击时间
            }

        })
        // Clears the old listener and the field so that addOnDownloadListener passes its guard and
        // registers a new one for this item.
        mBinding.viewDownloadImageTransfer.removeStatusListener()
        onDownloadListener = null
        addOnDownloadListener()
        setupMessageEvent(imMediaVo.mid, imContext)
        // Runs after the message callback is set, so an item already marked deleted gets the cover
        // at once.
        checkMessageDel(imMediaVo)
    }

    /**
     * Applies the colour settings before showing the deleted-message cover; both lines reach the
     * cover through the stub's get().
     */
    fun showMessageDelete() {
        mIMCoverViewStub?.get()?.setUISetting(imCoverViewUISetting)?.showMessageDelete()
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * Public entry that downloads the origin image with cutType 0; a null origin path gives an
     * empty object id.
     */
    fun startDownOrigin(IMMediaVo: IMMediaVo) {
        val originImage = MediaPreview.instance.strategy?.getOriginImage(IMMediaVo)
        Log.w(tag, "startDownOrigin: startDownOrigin========== mediaVo = ${IMMediaVo}")

        startDown( IMMediaVo.fileVo?.bucketId, originImage, 0)
    }

    private fun backPressedListener() {
        mBinding.photoViewPreview.visible()
    }


    /**
     * Resumes the download for the stored path and bucket from the last startDown, on IO; it needs
     * a LifecycleOwner context.
     */
    private fun grabDownload() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val objectId = localPath?.getObjectId() ?: ""
            IMFileDownloadManager.grabDownload(
                imMediaVo?.mid ?: "",
                objectId,
                bucketId ?: "",
                oss = mOSS,
                imContext = imContext,
            )
        }
    }

    /**
     * Pauses the download for the stored path, keyed by message id and object id.
     */
    private fun pauseDownload() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val objectId = localPath?.getObjectId() ?: ""
            IMFileDownloadManager.pauseDownload(
                imMediaVo?.mid ?: "",
                objectId,
                mOSS,
                imContext,
            )
        }
    }

    /**
     * Fetches the thumbnail without touching localPath or bucketId, so the transfer view and its
     * handlers stay on the main download; it does nothing without an OSS client.
     */
    private fun startDownThumb(bucketId: String?, thumbImage: String?) {
        if (mOSS == null) {
            return;
        }
        val objectId = thumbImage?.getObjectId() ?: ""
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            IMFileDownloadManager.grabDownload(
                imMediaVo?.mid ?: "",
                objectId,
                bucketId ?: "",
                oss = mOSS,
                imContext = imContext,
            )
        }
    }
}
