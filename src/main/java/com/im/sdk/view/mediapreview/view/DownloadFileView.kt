/*
 * Builds a preview page for one chat file attachment. Construction looks up the message for amid
 * on an IO coroutine, then initViews on the main thread fills in the icon, name and size and
 * registers the SDK-init, message-change, transfer-status and network listeners. The local file
 * path comes from the message body and file type. Files below imUiSetting.fileDownloadCheckSize
 * download automatically, and larger ones start only on a click, through a Wi-Fi check. A cover
 * view from the stub overlays loading, failure, forbid and deleted-message states, and release
 * drops the event registrations when the view is detached.
 */
package com.im.sdk.view.mediapreview.view

import android.content.Context
import android.net.Network
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.common.db.event.EventCenter
import com.im.common.net.listener.impl.IMConnectionListenerImpl
import com.im.common.oss.OSS
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.oss.status.OssDownloadFactory
import com.im.sdk.IMSdk.IMDelegate
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.R
import com.im.sdk.config.IMSdkError
import com.im.sdk.config.IMUiSetting
import com.im.sdk.databinding.ViewImDownloadFileLayoutBinding
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.dao.MessageDb
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.event.IMMessageEvent.EventData
import com.im.sdk.db.event.IMMessageEvent.MessageListener
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.db.event.InitSdkEvent.InitSdkListener
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMShareMeModel
import com.im.sdk.id.MessageId
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.oss.IMFileDownloadManager
import com.im.sdk.view.IMCoverView
import com.im.sdk.view.IMCoverView.IMCoverUISetting
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.getString
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.listener.OnDownloadListener
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.status.IMSdkInitShowStatus
import com.im.sdk.view.status.StatusFactory
import com.im.sdk.view.theme.IMShowThemeUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.util.IMDownloadWifiUtils
import com.im.sdk.view.vo.IMMediaMoreActionVo
import com.im.sdk.view.vo.IMMessageVo
import com.im.sdk.view.vo.MediaPreviewType
import com.im.sdk.view.vo.StrategyVo
import com.im.sdk.view.vo.transformToIMMessage
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come from newInstance. The context must be a
 * LifecycleOwner, because init and the download helpers cast it directly and launch in its
 * lifecycleScope.
 */
internal class DownloadFileView private constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val mimContext: IMSDKContext,
    private val amid: String,
    private var mOss: OSS? = null,
    private var imUiSetting: IMUiSetting = IMUiSetting(),
    private var mDelegate: IMDelegate? = null,
) : ConstraintLayout(context, attrs, defStyleAttr), IMSdkInitShowStatus {

    /**
     * This is the user captured in initViews. showSuccess compares it with the current user to
     * detect an account switch.
     */
    private var me: IMShareMeModel? = null
    /**
     * release removes the callback through this handle and then sets it to null.
     */
    private var initSdkEvent: EventCenter<InitSdkEvent>? = null
    private var messageEvent: EventCenter<IMMessageEvent>? = null
    /**
     * This is the attachment size in bytes, or 0 when the message has none. It is compared with
     * fileDownloadCheckSize to choose between automatic download and the Wi-Fi check.
     */
    var fileSize = 0L
    /**
     * This is empty until the init coroutine builds it from amid and the current ak. The download
     * calls and message events all key on it.
     */
    var mid: String = ""
    var fileName: String = ""
    /**
     * This is built as "body.type". For example, body "abc" and type "pdf" give "abc.pdf", which
     * is also the file's name inside the cache directory.
     */
    private var fileObjectId: String = ""
    /**
     * The existence checks, openFile and the transfer view all use this one path.
     */
    var filePath: String = ""
    /**
     * initViews sets this from the extension. openFile uses it to pick media preview or the
     * other-file handler, and passes its ordinal in StrategyVo.
     */
    private var mediaFileType = MediaPreviewType.UNKNOWN
    private val TAG = "DownloadFileView"

    @Volatile
    private var downloadFinish = false //是否下载完成
    /**
     * grabDownload overwrites this on an IO thread with the transfer view's stored download type
     * before each grab.
     */
    private var oldIsDownWifi = false //旧的下载类型是否是wifi
    /**
     * These colors are applied to the cover before every state it shows: loading, failed, forbid
     * and deleted.
     */
    private val imCoverViewUISetting = IMCoverUISetting().apply {
        backgroundColor = ColorUtils.getColor(R.color.white)
        buttonTextColor = ColorUtils.getColor(R.color.text_00C6DB)
        buttonBorderColor = ColorUtils.getColor(R.color.text_00C6DB)
        textColor = ColorUtils.getColor(R.color.text_5E6A81)
        logoColor = ColorUtils.getColor(R.color.text_A2A8C3)
    }

    private var binding: ViewImDownloadFileLayoutBinding
    /**
     * This wraps the viewStub. Each show method goes through get() and then makes the result
     * visible.
     */
    private var mIMCoverViewStub: Stub<IMCoverView>? = null

    init {
        // The binding is inflated with attachToParent true, so its layout becomes this view's
        // children.
        binding = ViewImDownloadFileLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        mIMCoverViewStub = Stub(findViewById<ViewStub>(R.id.viewStub))

        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // The message id depends on the current ak as well as amid, so one amid can map to
            // different mids under different keys.
            val currentAk = getAk(mimContext)
            mid = MessageId.create(amid, currentAk)
            val message = IMMessageManager.instance.queryMessagesByMid(mid, mimContext)
                .transformToIMMessage(mimContext)

            // initViews touches views and registers listeners, so it must run on the main thread
            // after the query finishes.
            withContext(context = Dispatchers.Main) {
                initViews(message)
            }
        }
    }

    /**
     * 兼容context 拿 LifecycleOwner
     */
    private fun getLifecycleOwner(ctx: Context): LifecycleOwner? {
        // This returns the context if it is a LifecycleOwner, otherwise the base context of a
        // ContextThemeWrapper, and null if both casts fail. Each ClassCastException is caught.
        // Only setNetListener uses it.
        return try {
            ctx as LifecycleOwner
        } catch (e: Exception) {
            try {
                (ctx as ContextThemeWrapper).baseContext as LifecycleOwner
            } catch (e: Exception) {
                try {
                    (ctx as ContextThemeWrapper).baseContext as AppCompatActivity
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    /**
     * The order matters. The fields are derived first, then the listener and transfer view are set
     * up, and only then is the existing file checked or an automatic download started.
     */
    private fun initViews(vo: IMMessageVo) {
        this.me = mimContext.me as? IMShareMeModel
        // The init and message listeners are registered before the fields below are set. They are
        // tied to the context's lifecycle when it is a LifecycleOwner.
        setupInitSdk()
        setupMessageEvent(mimContext)
        fileName = vo.imAttachment?.name ?: ""
        val bodyId = vo.messageBody ?: ""
        val fileType = vo.imAttachment?.fileType
        fileSize = vo.imAttachment?.size ?: 0
        val bucketId = vo.imAttachment?.bucketId
        // For a null fileType the string template inserts the text null.
        fileObjectId = "$bodyId.$fileType"
        filePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + fileObjectId
        //背景
        binding.boxPlane.setBackgroundColor(IMThemeUtils.instance1.colorModel.colorPageBg)
        binding.fileLogoImg.apply {
            IMShowThemeUtils.instance1.fileTypeIcon(fileType?.lowercase(Locale.ROOT) ?: "", this)
        }
        // The extension is lower-cased, so "MOV" gives video and true. pdf is openable but leaves
        // mediaFileType as UNKNOWN, so openFile routes it by its suffix.
        val canOpenFile = when (fileType?.lowercase(Locale.ROOT)) {
            "pdf" -> true
            "m4v",
            "mp4",
            "mov" -> {
                mediaFileType = MediaPreviewType.MEDIA_FILE_VIDEO
                true
            }

            "png",
            "jpeg",
            "webp",
            "bmp",
            "gif",
            "jpg" -> {
                mediaFileType = MediaPreviewType.MEDIA_FILE_IMAGE
                true
            }

            "unknow" -> {
                mediaFileType = MediaPreviewType.UNKNOWN
                false
            }

            else -> {
                // For extensions not listed, the icon set above is replaced by the theme's unknown
                // icon, or by the bundled drawable when the theme has none.
                val unknown = IMThemeUtils.instance1.colorModel.icMessageIconUnknown
                if (unknown != null) {
                    binding.fileLogoImg.setImageDrawable(unknown!!)
                } else {
                    binding.fileLogoImg.setImageResource(R.drawable.ic_chat_file_unknown)
                }
                mediaFileType = MediaPreviewType.UNKNOWN
                false
            }
        }
        // The transfer view receives false for "unknow" and for every unlisted type.
        binding.viewDownloadFileTransfer.setCanOpen(canOpenFile)
        //标题
        binding.fileTv.text = fileName
        // The label is followed by a full-width colon and a one-decimal size. For example, 1536
        // bytes gives "1.5KB".
        binding.tvFileSize.text =
            "%s%s%s".format(
                getString(R.string.picture_size),
                "：",
                ConvertUtils.byte2FitMemorySize(fileSize, 1)
            )
        setUpDownLoad()
        // This maps the transfer view's clicks and status changes to download actions here and to
        // the failure and Wi-Fi hint texts.
        binding.viewDownloadFileTransfer.addStatusListener(object :
            OnDownloadListener() {
            // Retry goes through startDownload, so the bucket check and the size or Wi-Fi decision
            // are run again.
            override fun onBtnFailClick() {
                super.onBtnFailClick()
                this@DownloadFileView.startDownload(bucketId)
                //下载失败
                binding.wifiTextViewTitle.gone()
                binding.wifiTextViewContent.gone()
            }

            override fun onFailCallBack() {
                super.onFailCallBack()
                //展示失败
                binding.downloadFailTextView.visible()
                binding.wifiTextViewTitle.gone()
                binding.wifiTextViewContent.gone()
            }

            // After 300 ms on the UI thread, the file is opened. For an apk the transfer view is
            // hidden, and openFile returns early.
            override fun onSucceedCallBack() {
                super.onSucceedCallBack()
                //下载成功
                ThreadUtils.runOnUiThreadDelayed({
                    if (filePath.endsWith("apk")) {
                        binding.viewDownloadFileTransfer.gone()
                    }
                    openFile()
                    binding.wifiTextViewTitle.gone()
                    binding.wifiTextViewContent.gone()
                }, 300)
            }

            // Below the threshold the Wi-Fi hints stay hidden. At or above it, checkWifiTitle
            // picks a hint from the current network.
            override fun onStartCallback() {
                super.onStartCallback()
                //开始下载
                if (this@DownloadFileView.fileSize < imUiSetting.fileDownloadCheckSize.getFileSize()) {
                    binding.wifiTextViewTitle.gone()
                    binding.wifiTextViewContent.gone()
                } else {
                    checkWifiTitle()
                }
            }

            override fun onStopCallback() {
                super.onStopCallback()
                //暂停下载
                binding.wifiTextViewTitle.gone()
                binding.wifiTextViewContent.gone()

            }

            // Every status change clears the failure text and the hints, and the later callbacks
            // may show them again.
            override fun onStatusChangeCallBack() {
                super.onStatusChangeCallBack()
                //状态发生变化
                binding.downloadFailTextView.gone()
                binding.wifiTextViewTitle.gone()
                binding.wifiTextViewContent.gone()
            }

            // A start click, a progress start click and the initData start lambda all go through
            // startDownload.
            override fun onBtnStartClick() {
                super.onBtnStartClick()
                //启动点击下载
                this@DownloadFileView.startDownload(bucketId)
            }

            override fun onProgressStartClick() {
                super.onProgressStartClick()
                //进度-启动点击
                this@DownloadFileView.startDownload(bucketId)
            }

            override fun onProgressStopClick() {
                super.onProgressStopClick()
                //进度-停止点击
                this@DownloadFileView.pauseDownload()
            }

            override fun onBtnFinishClick() {
                super.onBtnFinishClick()
                //已经完成点击
                this@DownloadFileView.openFile()
            }


        })
        //未下载-开启下载
        binding.viewDownloadFileTransfer.visible()
        binding.viewDownloadFileTransfer.apply {
            // The transfer view receives the same object id, path and mid as this view. Its
            // trailing lambda starts a download through startDownload.
            this.initData(
                mimContext = mimContext,
                mOss = mOss,
                fileObjectId = this@DownloadFileView.fileObjectId,
                filePath = this@DownloadFileView.filePath,
                mid = this@DownloadFileView.mid,
                TAG = "download page"
            ) {
                //启动下载
                this@DownloadFileView.startDownload(bucketId)
            }
        }
        //判断文件是否存在
        if (FileUtils.isFileExists(filePath)) {
            //文件已经存在
            var display =
                OssDownloadFactory.createDisplay(IMFileTransferStatus.Success.value())
            // A file already in the cache is shown directly in the Success state, and no download
            // is started.
            display.showView(binding.viewDownloadFileTransfer)
        } else {
            // When the file is missing and below the threshold, a type 1 grab with the bucket
            // check starts at once. Larger files wait for a click.
            if (fileSize < imUiSetting.fileDownloadCheckSize.getFileSize()) {
                //小于setting的值则自动下载
                grabDownload(bucketId)
            }
        }
        //监听网络
        setNetListener()

    }



    /**
     * 打开文件
     */
    private fun openFile() {
        //下载成功
        binding.wifiTextViewTitle.gone()
        binding.wifiTextViewContent.gone()
        // A missing file returns silently, without showing a toast.
        if (!FileUtils.isFileExists(filePath)) return
        try {
            when {
                // An apk path returns without calling any delegate, and onOpenApk is not called
                // here.
                filePath.endsWith("apk") -> {
                    return
                }

                // A pdf is matched only by the lower-case or upper-case suffix, and goes to
                // onOpenPdf with the name and amid.
                filePath.endsWith("pdf") || filePath.endsWith("PDF") -> {
                    delegate?.onOpenPdf(filePath, fileName, amid)
                }
                else -> {
                    // Images and videos reset the shared MediaPreview and clear its transition
                    // view before asking the delegate to preview amid. Everything else goes to
                    // onOpenOtherFile.
                    if(mediaFileType!=MediaPreviewType.UNKNOWN) {
                        MediaPreview.instance.reset()//重置
                        MediaPreview.instance.setTransitionView(null)//无动画
                        delegate?.onMediaPreview(StrategyVo(amid,mediaFileType.ordinal))//预览
                    }else {
                        delegate?.onOpenOtherFile(filePath)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown from the delegate calls above ends in this toast.
            ToastUtils.showShort(R.string.open_file_no_app)
        }
    }

    /**
     * 监听网络
     */
    private fun setNetListener() {
        // Nothing is registered when mOss is null. The owner may be null if getLifecycleOwner
        // finds none.
        mOss?.getNetworkObserver()?.addConnectionListener(
            getLifecycleOwner(context), object :
                IMConnectionListenerImpl() {
                // On a network change or loss, the hints are refreshed only while a download is
                // running.
                override fun networkChanged() {
                    super.networkChanged()
                    //网络已经改变
                    if (binding.viewDownloadFileTransfer.isDownloading()) {
                        checkWifiTitle()
                    }
                }

                override fun networkOnLost(network: Network) {
                    super.networkOnLost(network)
                    //网络断开连接
                    if (binding.viewDownloadFileTransfer.isDownloading()) {
                        checkWifiTitle()
                    }
                }
            })
    }

    /**
     * An empty share user id reports TOKEN_EXPIRE to mDelegate and returns null. Otherwise the
     * result comes from the current MediaPreview strategy, or null when there is none.
     */
    suspend fun getActionData(): IMMediaMoreActionVo? {
        val shareUserId = getShareUserId(mimContext)
        if (shareUserId.isEmpty()) {
            mDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            return null
        }
        return MediaPreview.instance.strategy?.getMediaMoreActionVo()
    }

    /**
     * Detaching from the window always unregisters both event callbacks.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     *  添加监听 初始化完成
     */
    private fun setupInitSdk() {
        // The event's status is mapped by StatusFactory to a display object, which is shown on
        // this view as the IMSdkInitShowStatus target.
        initSdkEvent = IMManager.addInitSdkCallBack(
            context as? LifecycleOwner,
            object : InitSdkListener {
                override fun onInitSdk(data: InitSdkEvent.EventData?) {
                    // A null event is ignored.
                    data ?: return
                    val statusFactory = StatusFactory.getStatus(data.status)
                    statusFactory.showView(this@DownloadFileView)

                }
            },
        )
    }

    /**
     * 释放资源
     */
    fun release() {
        // The handles are cleared after removal, so a second call does nothing.
        initSdkEvent?.removeCallback()
        initSdkEvent = null
        messageEvent?.removeCallback()
        messageEvent = null
    }

    /**
     * 消息添加监听事件 用户更新消息状态
     */
    private fun setupMessageEvent(imContext: IMSDKContext) {
        // The listener reacts only when a preview strategy has a current item and the event's mids
        // include this view's mid.
        messageEvent = MessageDb.INSTANCE.addMessageCallback(
            context as? LifecycleOwner,
            object : MessageListener {
                override fun onReceiveMessage(data: EventData?) {
                    // Null data becomes an empty set and returns at the isEmpty check, after the
                    // two strategy lookups.
                    val midList = data?.mids ?: mutableSetOf()
                    val currentIndex = MediaPreview.instance.strategy?.currentIndex()
                        ?: return
                    val currentData = MediaPreview.instance.strategy?.current(currentIndex)
                        ?: return
                    if (midList.isEmpty()) return
                    if (!midList.contains(this@DownloadFileView.mid)) return
                    (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                        // The row is reloaded on IO, and the results are written back on Main.
                        val messageDao = imContext.userDbQueue.getIMDataBase().messageDao()
                        val localMsg = messageDao.queryMessagesByMid(mid)
                        withContext(Dispatchers.Main) {
                            // A missing row or a status value that is not recognised falls back to
                            // Sending.
                            val statusValue = localMsg?.status ?: IMMessageStatus.Sending.value()
                            val status = IMMessageStatus.status(statusValue) ?: IMMessageStatus.Sending


                            try {
                                // The reloaded status is written into the media item at the
                                // current index. A failed lookup is caught and printed.
                                MediaPreview.instance.strategy?.getMediaVos()?.get(currentIndex)?.messageSendStatus = status

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // A missing local row is treated as a deleted message. The lowest bit
                            // of messageStatus is set, so 4 becomes 5 and 5 stays 5, and then the
                            // deleted cover is shown.
                            if (localMsg == null) {
                                try {
                                    val messageStatus =
                                         currentData.messageStatus.or(1)
                                    MediaPreview.instance.strategy?.getMediaVos()?.get(currentIndex)?.messageStatus = messageStatus
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                //预览消息
                                showMessageDelete()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * 全屏显示消息删除
     */
    fun showMessageDelete() {
        // The shared colors are applied before the state, and the cover is made visible
        // afterwards.
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imCoverViewUISetting)?.showMessageDelete()
        }
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * 全屏显示加载中
     */
    override fun showLogging(tips: String) {
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imCoverViewUISetting)?.showLogging(tips)
        }
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * 全屏显示加载异常
     */
    override fun showFailed() {
        // The failed state also receives the delegate and the SDK context.
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imCoverViewUISetting)
                ?.setDelegate(mDelegate)
                ?.setIMContext(mimContext)
                ?.showFailed()
        }
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * token过期
     */
    override fun showTokenError() {
        // A token error shows the loading state with no tips text.
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imCoverViewUISetting)?.showLogging()
        }
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * 显示成功布局，如当前账户被踢或者账户异常展示文字
     */
    override fun showSuccess() {
        // Compares the uid captured in initViews with the current one. On a switch it shows the
        // forbid cover and keeps me, so every later call for a different uid shows it again.
        if (!me?.uid.isNullOrEmpty() && me?.uid != (mimContext.me as? IMShareMeModel)?.uid) {
            //展示禁止访问
            mIMCoverViewStub?.get()?.apply {
                setUISetting(imCoverViewUISetting)?.showForbid()
            }
            mIMCoverViewStub?.get()?.visible()
            return
        }
        // The stored user is refreshed only when no uid was stored or the uid did not change.
        this.me = (mimContext.me as? IMShareMeModel)

        mIMCoverViewStub?.get()?.gone()

    }

    companion object {

        /**
         * This is the only way to construct the view. attrs and defStyleAttr keep their defaults.
         */
        internal fun newInstance(
            context: Context,
            amid: String,
            imContext: IMSDKContext,
            oss: OSS?,
            mDelegate: IMDelegate?,
            uiSetting: IMUiSetting
        ): DownloadFileView {
            return DownloadFileView(
                context = context,
                amid = amid,
                mimContext = imContext,
                mOss = oss,
                mDelegate = mDelegate,
                imUiSetting = uiSetting
            )
        }
    }

    /**
     * 检查wifi
     */
    private fun checkWifiTitle() {
        (context as LifecycleOwner).lifecycleScope.launch {
            //下载完成就不显示了
            val oldDownTypeIsWifi = binding.viewDownloadFileTransfer.getOldDownTypeIsWifi()
            // The hints are hidden when the transfer view's stored download type is not Wi-Fi, or
            // when the file already exists.
            withContext(Dispatchers.Main) {
                if (!oldDownTypeIsWifi) {
                    binding.wifiTextViewTitle.gone()
                    binding.wifiTextViewContent.gone()
                    return@withContext
                }
                if (FileUtils.isFileExists(filePath)) {
                    binding.wifiTextViewTitle.gone()
                    binding.wifiTextViewContent.gone()
                    return@withContext
                }
                // The three cases are: Wi-Fi connected shows the reminder, mobile data enabled
                // without Wi-Fi shows waiting-for-Wi-Fi, and neither shows waiting-for-network.
                val wifiConnected = NetworkUtils.isWifiConnected()
                val mobileDataEnabled = NetworkUtils.getMobileDataEnabled()

                if (wifiConnected || mobileDataEnabled) {
                    if (wifiConnected) {//wifi
                        binding.wifiTextViewTitle.setText(R.string.wifi_download_remind_title)
                        binding.wifiTextViewContent.setText(R.string.wifi_download_remind_content)
                        binding.wifiTextViewTitle.visible()
                        binding.wifiTextViewContent.visible()
                    } else {//手机
                        binding.wifiTextViewTitle.setText(R.string.waiting_for_wifi_title)
                        binding.wifiTextViewContent.setText(R.string.waiting_for_wifi_content)
                        binding.wifiTextViewTitle.visible()
                        binding.wifiTextViewContent.visible()
                    }

                } else {//网络断开
                    binding.wifiTextViewTitle.setText(R.string.waiting_for_network_title)
                    binding.wifiTextViewContent.setText(R.string.waiting_for_network_content)
                    binding.wifiTextViewTitle.visible()
                    binding.wifiTextViewContent.visible()
                }

            }
        }

    }

    /**
     * 抢占下载
     */
    private fun grabDownload(bucketId: String?, type: Int = 1, isCheckBucketId: Boolean = true) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // The stored download type is read before the grab, on the same IO coroutine.
            oldIsDownWifi = binding.viewDownloadFileTransfer.getOldDownTypeIsWifi()
            // Only the automatic path checks the bucket here. startDownload has already checked it
            // and passes false.
            if (isCheckBucketId) {//检测bucketId
                val syncUploadBucketInfo = mOss?.syncUploadBucketInfo(bucketId)
                if (syncUploadBucketInfo == null || TextUtils.isEmpty(syncUploadBucketInfo.bucketId)) {
                    // When the bucket cannot be resolved, this shows a toast and stops without
                    // calling the manager.
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.pc_download_fail)
                    return@launch
                }
            }
            // A null bucketId is passed on as an empty string. type is 1 for automatic and
            // below-threshold grabs, and 2 after the Wi-Fi confirmation.
            IMFileDownloadManager.grabDownload(
                mid,
                fileObjectId,
                bucketId ?: "",
                type,
                mOss,
                mimContext
            )
        }
    }

    /**
     * 停止下载
     */
    private fun pauseDownload() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // The pause uses the same mid and object id as the grab.
            IMFileDownloadManager.pauseDownload(mid, fileObjectId, mOss, mimContext)
        }
    }

    /**
     * 配置下载
     */
    private fun setUpDownLoad() {


    }

    /**
     * 启动下载 自动判断是否 wifi
     */
    private fun startDownload(bucketId: String?) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // The bucket is resolved on IO, and a failure shows a toast and ends the attempt.
            val syncUploadBucketInfo = mOss?.syncUploadBucketInfo(bucketId)
            if (syncUploadBucketInfo == null || TextUtils.isEmpty(syncUploadBucketInfo.bucketId)) {
                ToastUtils.showShort(R.string.pc_download_fail)
                return@launch
            }
            withContext(Dispatchers.Main) {
                // With a 10 MB threshold, a 5 MB file is grabbed at once as type 1. A 20 MB file
                // goes through checkWifi first.
                if (this@DownloadFileView.fileSize < imUiSetting.fileDownloadCheckSize.getFileSize()) {
                    //小于setting的值则自动下载
                    grabDownload(bucketId, 1, false)
                } else {
                    // The first lambda grabs as type 2. The second lambda does nothing, so no
                    // download starts.
                    IMDownloadWifiUtils.checkWifi(context, {
                        grabDownload(bucketId, 2, false)
                    }, {
                        //什么都不干
                    })
                }
            }
        }
    }

    /**
     * openFile calls onOpenPdf, onOpenOtherFile and onMediaPreview. onOpenApk has an empty default
     * and is not called in this class.
     */
    interface MediaDelegate {
        /**
         *  打开pdf ，doc，excel等文档文件
         */
        fun onOpenPdf(path: String, fileName: String, amid: String)

        /**
         *  打开其他，apk,office,doc,excel 文件等
         */
        fun onOpenOtherFile(path: String)
        /**
         * 预览图片，视频
         */
        fun onMediaPreview(strategyVo: StrategyVo)


        fun onOpenApk(path: String) {}

    }
    /**
     * Until a delegate is set, the delegate calls in openFile are skipped and no file is opened.
     */
    fun setMediaDelegate(delegate: MediaDelegate) {
        this.delegate = delegate
    }
    private var delegate: MediaDelegate? = null
}
