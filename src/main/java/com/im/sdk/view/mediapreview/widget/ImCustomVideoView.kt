/*
 * Shows one video inside the media preview pager. It starts with a cover image, uses a download
 * progress view that fetches the file into the local cache, and plays the cached file with an
 * ExoPlayer once audio focus is granted. Data flows from bindVideoPlayVo, which turns an IMMediaVo
 * into a VideoPlayVo, through start, initView and initViewVideo; the last builds the cache path
 * and either starts the download or requests focus, and focus grant runs initPlayer the first time
 * and toggles play/pause afterwards. The global MediaPreview.instance.showSettingBar flag and the
 * existence of the cached file together decide whether controller buttons and the bottom bar show.
 * Detaching releases the player, saving its position, and drops the SDK-init and message-database
 * callbacks, which attaching registers again before calling start; the hosting context must be a
 * LifecycleOwner.
 */
package com.im.sdk.view.mediapreview.widget

import android.content.Context
import android.media.AudioManager
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.utils.IMAudioManager
import com.im.common.utils.IMFileUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.databinding.ImCustomVideoPreviewBinding
import com.im.sdk.db.dao.MessageDb
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.logic.oss.IMFileDownloadManager
import com.im.sdk.view.IMCoverView
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.animationAlpha
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.isShow
import com.im.sdk.view.ext.visible
import com.im.sdk.view.listener.OnAnimationEndListener
import com.im.sdk.view.listener.OnDownloadListener
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.listener.IMTransferProgressCallback
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.view.PagerTransitionView
import com.im.sdk.view.mediapreview.widget.video.VideoHelper
import com.im.sdk.view.mediapreview.widget.video.VideoSettingShowListener
import com.im.sdk.view.mediapreview.widget.video.VideoTopSettingListener
import com.im.sdk.view.status.IMSdkInitShowStatus
import com.im.sdk.view.status.StatusFactory
import com.im.sdk.view.time.IMDateUtils
import com.im.sdk.view.util.IMDownloadWifiUtils
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * 基于exoplayer的视频播放方式
 */
class ImCustomVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IMSdkInitShowStatus {

    private lateinit var mBinding: ImCustomVideoPreviewBinding
    /**
     * Wraps the viewStub; showMessageDelete is the only place that takes the IMCoverView from it
     * and shows it.
     */
    private var mIMCoverViewStub: Stub<IMCoverView>? = null
    /**
     * Created anew in each initViewVideo and set on playerExo; releasePlayer nulls it, so every
     * use goes through a null-checked call.
     */
    var player: ExoPlayer? = null
    private val fileCacheServerImpl = FileCacheServerImpl.INSTANCE

    private var onFinishListener: (() -> Unit)? = null
    /**
     * Saved from the old player by releasePlayer and applied in initPlayer, so a re-created player
     * resumes at the same position with the same play intent; 0 and true until the first release.
     */
    private var playbackPosition = 0L
    private var playWhenReady = true
    /**
     * Local file the video is cached to, set in initViewVideo; whether this file exists decides
     * between the download UI and playback, and whether the bottom bar may show.
     */
    private var videoFullCachePath: String = ""

    /**
     * Cache file name "<objectId>.<fileType>", handed to the download manager and the progress
     * view; set together with videoFullCachePath.
     */
    var objectId = ""
    var mVideoPlayVo: VideoPlayVo? = null
    var mOss: OSS? = null
    private var delegate: PagerTransitionView.PreviewDelegate? = null
    private var imTransferProgressCallbackWeakReference: WeakReference<IMTransferProgressCallback>? =
        null

    /**
     * Handles for the two event registrations; release removes and nulls them, and
     * onAttachedToWindow registers again only when they are null.
     */
    private var initSdkEvent: EventCenter<InitSdkEvent>? = null
    private var messageEvent: EventCenter<IMMessageEvent>? = null

    var imContext: IMSdk.IMSDKContext? = null
    private var imTransferProgressCallback: IMTransferProgressCallback? = null
    /**
     * Set by releasePlayer and cleared by start before initView; initViewVideo returns early while
     * it is set.
     */
    private var isClear = false
    private var onDownloadListener: OnDownloadListener? = null
    private val imCoverViewUISetting = IMCoverView.IMCoverUISetting()
    private var TAG: String = "ImCustomVideoView"

    private var imAudioManager: IMAudioManager? = null
    private var listener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * True once initPlayer's posted block has set the media source; requestAudioFocus then toggles
     * play/pause instead of loading again. Reset whenever a new player is built or the view
     * detaches.
     */
    private var isInitPlayer: Boolean = false
    /**
     * Attaches one shared OnDownloadListener to the transfer progress view, returning early if
     * that view already has a status listener so repeated attach cycles do not stack listeners.
     * The listener object is built once and reused.
     */
    private fun addOnDownloadListener() {
        if (mBinding.viewVideoTransferProgress.isHaveStatusListener()) return
        if (onDownloadListener == null) {
            onDownloadListener = object : OnDownloadListener() {
                // Retry, start and resume all go through grabDownload, including its Wi-Fi check.
                override fun onBtnFailClick() {
                    super.onBtnFailClick()
                    grabDownload()
                }

                override fun onBtnStartClick() {
                    super.onBtnStartClick()
                    grabDownload()
                }

                override fun onProgressStartClick() {
                    super.onProgressStartClick()
                    grabDownload()
                }

                override fun onProgressStopClick() {
                    super.onProgressStopClick()
                    pauseDownload()
                }

                // After the download finishes: show the page buttons, apply the showSettingBar
                // flag to the controller, and request audio focus, which on grant loads the cached
                // file and starts playback.
                override fun onSucceedCallBack() {
                    super.onSucceedCallBack()
                    showPageAllBtn()
                    judgeShowPageAllBtn()
                    requestAudioFocus()
                }
            }
        }
        mBinding.viewVideoTransferProgress.addStatusListener(onDownloadListener)
    }


    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToParent true, so the layout's views become children of this
        // ConstraintLayout.
        mBinding = ImCustomVideoPreviewBinding.inflate(inflater, this, true)
        onClick()
        initTopBarOnClick()
        mBinding.playerExo.topLineView?.let {
            // Sizes the optional top line view to the status bar height.
            it.layoutParams.height = BarUtils.getStatusBarHeight()
        }

        mIMCoverViewStub = Stub(findViewById(R.id.viewStub))
        // Colours for the deleted-message cover, applied in showMessageDelete.
        imCoverViewUISetting.logoColor = ColorUtils.getColor(R.color.white)
        imCoverViewUISetting.backgroundColor = ColorUtils.getColor(R.color.text_0D1324)
        imCoverViewUISetting.textColor = ColorUtils.getColor(R.color.white)
        imCoverViewUISetting.logoColor = ColorUtils.getColor(R.color.white)
        //注册接收sdk初始化
        setupInitSdk()
        imAudioManager = IMAudioManager()

        // Of all focus changes, only a permanent loss acts. It goes through dispatchPause,
        // which pauses the video.
        listener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            // 在这里处理音频焦点变化的回调
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> run {
                    // 获得音频焦点
                }

                AudioManager.AUDIOFOCUS_LOSS -> run {
                    // 失去音频焦点
                    mBinding.playerExo.player?.let { dispatchPause(it) }
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> run {
                    // 暂时失去音频焦点
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> run {
                    // 暂时失去音频焦点，但可以继续以较低音量播放
                }
            }
        }

        // Controller show/hide events: showing sets the global flag and may show the bottom bar;
        // hiding only takes effect once the file is cached, so the bars stay up while the download
        // UI is in use.
        mBinding.playerExo.setVideoSettingShowListener(object : VideoSettingShowListener {
            override fun onShow() {
                showPageAllBtn()
            }

            override fun onHied() {
                if (File(videoFullCachePath).exists()) {
                    gonePageAllBtn()
                }
            }
        })

        // Also called from onAttachedToWindow; the guard inside keeps it to one registration.
        addOnDownloadListener()
    }


    /**
     * 显示操作页按钮
     */
    private fun showPageAllBtn() {
        // The flag lives on the MediaPreview singleton and is also passed to the delegate, so the
        // pager sees the same state; the bottom bar is shown only while the file is not cached.
        MediaPreview.instance.showSettingBar = true
        delegate?.showSettingBar(true)
        if (!File(videoFullCachePath).exists()) {
            mBinding.bottomBar.visible()
        }
    }

    /**
     * 隐藏操作页按钮
     */
    private fun gonePageAllBtn() {
        MediaPreview.instance.showSettingBar = false
        delegate?.showSettingBar(false)
        // Unlike showPageAllBtn, the bottom bar is hidden whatever the cache state.
        mBinding.bottomBar.gone()
    }

    /**
     * 下载
     */
    private fun grabDownload() {
        // The download runs only through checkWifi's first callback; the second callback is empty.
        // Work runs on the IO dispatcher of the host's lifecycle scope, is skipped if imContext is
        // not yet bound, and sends a missing mid or buckId as an empty string.
        IMDownloadWifiUtils.checkWifi(context, {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                val sdkContext = imContext ?: return@launch
                val mid = mVideoPlayVo?.mid ?: ""
                val buckId = mVideoPlayVo?.buckId ?: ""
                IMFileDownloadManager.grabDownload(
                    mid, objectId, buckId, 2, mOss,
                    sdkContext
                )
            }
        }, {})
    }

    /**
     * 检查缓存文件是否为视频，不是则显示加载失败
     */
    fun checkVideo() {
        (context as LifecycleOwner).lifecycleScope.launch {
            // lifecycleScope launches on the main dispatcher, so this check runs there; only the
            // UI update is wrapped in an explicit main context.
            val voV = IMFileUtils.isVideo(videoFullCachePath)
            withContext(Dispatchers.Main) {
                if (!voV) {
                    mBinding.imageLoadErrorView.visible()
                    // Fades the cover preview out, then hides it and resets its alpha to 1 so a
                    // later visible() shows it opaque.
                    mBinding.photoViewPreview.animationAlpha(
                        start = 1.0f,
                        end = 0.0f,
                        onAnimationEndListener = object : OnAnimationEndListener {
                            override fun onAnimationEndListener() {
                                mBinding.photoViewPreview.gone()
                                mBinding.photoViewPreview.alpha = 1f
                            }
                        })
                }

            }
        }
    }

    /**
     * Toggles playback: ended, idle or not set to play means start, anything else pauses. Example:
     * a paused READY player has playWhenReady false, so it plays; a buffering player with
     * playWhenReady true is paused.
     */
    private fun dispatchPlayPause(player: Player) {
        val playbackState = player.playbackState
        //播放结束或播放状态
        if (playbackState == Player.STATE_ENDED ||
            playbackState == Player.STATE_IDLE ||
            !player.playWhenReady
        ) {
            dispatchPlay(player)
        } else {
            dispatchPause(player)
        }
    }

    /**
     * An idle player needs prepare before it can play; an ended one is sent to the default
     * position of its current item, so play restarts it instead of staying at the end.
     */
    private fun dispatchPlay(player: Player) {
        when (player.playbackState) {
            Player.STATE_IDLE -> player.prepare()
            Player.STATE_ENDED -> seekTo(player, player.currentMediaItemIndex)
        }
        player.play()
    }

    private fun dispatchPause(player: Player) {
        player.pause()
    }


    /**
     * 注册初始化接口回调
     */
    private fun setupInitSdk() {
        // Registers with the host as lifecycle owner (null if the context is not one) and passes
        // this view, as an IMSdkInitShowStatus, to the status object matching the event's status;
        // a null event is ignored.
        initSdkEvent = IMManager.addInitSdkCallBack(
            context as? LifecycleOwner,
            object : InitSdkEvent.InitSdkListener {
                override fun onInitSdk(event: InitSdkEvent.EventData?) {
                    event ?: return
                    val status = event.status
                    val iStatusContext = StatusFactory.getStatus(status)
                    iStatusContext.showView(this@ImCustomVideoView)
                }

            })
    }

    /**
     * 无网络、登录中、登录失败
     */
    override fun showFailed() {
        // Failed, logging-in and token-error states all pause playback; showSuccess does nothing,
        // so playback does not resume by itself.
        player?.let { dispatchPause(it) }
    }

    override fun showLogging(tips: String) {
        player?.let { dispatchPause(it) }
    }

    override fun showSuccess() {}
    override fun showTokenError() {
        player?.let { dispatchPause(it) }
    }


    /**
     * 数据库変動の受信
     */
    private fun setupMessageEvent(mid: String?, imContext: IMSdk.IMSDKContext) {
        // Drops any earlier registration first, so rebinding to another message leaves only one
        // callback.
        messageEvent?.removeCallback()
        messageEvent =
            MessageDb.INSTANCE.addMessageCallback(context as? LifecycleOwner,
                object : IMMessageEvent.MessageListener {
                    override fun onReceiveMessage(event: IMMessageEvent.EventData?) {
                        // Only events that name this mid matter; for those the message row is
                        // looked up on IO and, if it is gone, the deleted cover is shown on the
                        // main thread.
                        val eventMids = event?.mids ?: mutableSetOf()
                        if (eventMids.isEmpty()) {
                            return
                        }
                        if (!eventMids.contains(mid)) {
                            return
                        }
                        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                            val messageDao =
                                getIMDataBase(imContext.userDbQueue).messageDao()
                            val messageDb = messageDao
                                .queryMessagesByMid(mid)

                            withContext(Dispatchers.Main) {
                                if (messageDb == null) {
                                    showMessageDelete()
                                }
                            }
                        }
                    }

                })
    }


    private fun initTopBarOnClick() {
        // onMore does nothing; onClose releases the player, saving its position, and then invokes
        // onFinishListener.
        mBinding.playerExo.videoTopSettingListener = object : VideoTopSettingListener {
            override fun onMore() {

            }

            override fun onClose() {
                releasePlayer()
                onFinishListener?.invoke()
            }

        }
    }

    /**
     * 多媒体设置数据
     */
    @Parcelize
    data class VideoPlayVo(
        val fileCover: String,
        val buckId: String,
        val objectId: String,
        val mid: String,
        val fileType: String,
        val width: Int = 0,
        val height: Int = 0,
        var duration: Long? = 0L,
        var fileSize: Long? = 0L,
    ) : Parcelable {

        /**
         * Multi-line, blank-line-separated dump of the fields for logging.
         */
        override fun toString(): String {
            return "VideoPlayVo(\n" +
                    "fileCover = '$fileCover',\n" +
                    "\n" +
                    "buckId = '$buckId',\n" +
                    "\n" +
                    "objectId = '$objectId', \n" +
                    "\n" +
                    "mid = '$mid',\n" +
                    "\n" +
                    " height = '$height',\n" +
                    "\n" +
                    " width = '$width',\n" +
                    "\n" +
                    " width = '$fileSize',\n" +
                    "\n" +
                    " duration = '$duration',\n" +
                    "\n" +
                    " fileType = '$fileType'\n" +
                    ")"
        }
    }

    /**
     * Maps an IMMediaVo to a VideoPlayVo and returns null for null input. Missing file data falls
     * back to empty ids, zero size and duration, and type mp4; the cover comes from the preview
     * strategy's thumbnail or is empty. Example: a video whose fileVo is null gives buckId "",
     * objectId "", fileType "mp4", width and height 0.
     */
    private fun getVideoPlayVo(video: IMMediaVo?): VideoPlayVo? {
        var videoPlayVo: VideoPlayVo? = null
        video?.let {
            val buckId = it.fileVo?.bucketId ?: ""
            val objectId = it.fileVo?.text ?: ""
            val mid = it.mid
            val width = it.fileVo?.width ?: 0
            val height = it.fileVo?.height ?: 0
            val fileType = it.fileVo?.fileType ?: "mp4"
            val duration = it.duration ?: 0L
            val fileSize = it.originFileSize ?: 0L
            val strategy = MediaPreview.instance.strategy
            videoPlayVo = VideoPlayVo(
                strategy?.getThumbImage(it) ?: "",
                buckId,
                objectId,
                mid,
                fileType,
                width,
                height,
                duration,
                fileSize
            )
        }
        return videoPlayVo
    }

    /**
     * 播放器类型初始化
     */
    private fun initPlayer(videoFullCachePath: String) {
        // Posted to ivCenterImage, so the setup runs on the main thread after pending layout work.
        // The source is read through FileDataSource, that is, from the local cache file.
        mBinding.ivCenterImage.post {
            isInitPlayer = true
            val dataSourceFactory = FileDataSource.Factory()
            // This is the MediaSource representing the media to be played.
            // 视频加载url
            val videoUrl = VideoHelper.getVideoCacheUrl(videoFullCachePath)

            val videoSource =
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoUrl))

            // Prepare the player with the source.
            player?.setMediaSource(videoSource)

            // Restores the position and play intent saved by releasePlayer; on first play these
            // are 0 and true.
            player?.seekTo(playbackPosition)
            player?.playWhenReady = playWhenReady
            //准备好，等待its MediaSource
            player?.prepare()


            //加载监听
            player?.addListener(object : Player.Listener {

                // Every change hides the load-error view. A switch to not playing is re-checked
                // from the player after 100 ms, so the stopped UI appears only if playback is
                // still stopped then.
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    mBinding.imageLoadErrorView.gone()
                    if (isPlaying) {
                        onPlayingChangedUi(true)
                    } else {
                        ThreadUtils.runOnUiThreadDelayed(Runnable {
                            onPlayingChangedUi(player?.isPlaying ?: false)
                        }, 100)
                    }
                }

                // At the end of playback, checkVideo verifies that the cached file is a video and
                // shows the load error if it is not.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_ENDED) {
                        //播放结束后检查文件是否为视频
                        checkVideo()
                    }
                    Log.e("TAG", "onPlaybackStateChanged: $playbackState")
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    Log.e("TAG", "onPlayerError: *******************")
                    Log.e("TAG", "onPlayerError: ${error.message}")
                    Log.e("TAG", "onPlayerError: ${error.errorCode}")
                    Log.e("TAG", "onPlayerError: ${error.errorCodeName}")
                    Log.e("TAG", "onPlayerError: $error")
                    Log.e("TAG", "onPlayerError: *******************")

                    // Shows the load-error view, fades out the cover and shows a short toast; the
                    // player is left as it is.
                    mBinding.imageLoadErrorView.visible()
                    mBinding.photoViewPreview.animationAlpha(
                        start = 1.0f,
                        end = 0.0f,
                        onAnimationEndListener = object : OnAnimationEndListener {
                            override fun onAnimationEndListener() {
                                mBinding.photoViewPreview.gone()
                                mBinding.photoViewPreview.alpha = 1f
                            }
                        })
                    ToastUtils.showShort(R.string.video_not_play)

                }
            })
        }

    }


    /**
     * Called from the player listener; the bottom bar and transfer progress are hidden in both
     * branches, and a stop shows the centre image.
     */
    fun onPlayingChangedUi(isPlay: Boolean) {
        mBinding.bottomBar.gone()
        mBinding.viewVideoTransferProgress.gone()
        if (!isPlay) {
            //停止
            mBinding.ivCenterImage.visibility = VISIBLE



        } else {
            //播放
            try {
                // When videoBox is still hidden, the video cover is shown, videoBox appears after
                // 100 ms and the covers and centre image go after 400 ms, so the cover stays on
                // top until the video shows. If videoBox is already shown, the covers go at once
                // and the controller follows the showSettingBar flag.
                if (!mBinding.videoBox.isShow()) {
                    mBinding.iVVideoImage.visible()
                    mBinding.videoBox.postDelayed({
                        mBinding.videoBox.visible()
                    }, 100)

                    mBinding.ivCenterImage.postDelayed({
                        mBinding.ivCenterImage.visibility = GONE
                        mBinding.photoViewPreview.gone()
                        mBinding.iVVideoImage.gone()
                    }, 400)
                } else {
                    mBinding.ivCenterImage.visibility = GONE

                    mBinding.photoViewPreview.gone()
                    mBinding.iVVideoImage.gone()
                    judgeShowPageAllBtn()
                }

            } catch (e: Exception) {

            }


        }
    }

    /**
     * 需要显示多媒体设置
     */
    private fun judgeShowPageAllBtn() {
        // Applies the global showSettingBar flag to the player view's controller.
        if (MediaPreview.instance.showSettingBar) {
            mBinding.playerExo.showPageAllBtn()
        } else {
            mBinding.playerExo.hideController()
        }
    }


    /**
     * Loads the same cover into the preview and the video cover image, the latter with a quality
     * setting, then continues into initViewVideo; nothing happens without a VideoPlayVo.
     */
    private fun initView() {
        mVideoPlayVo?.let {
            //视频主显设置
            mBinding.iVVideoImage.setBackgroundColor(MediaPreview.instance.backgroundEndColor)
            mBinding.iVVideoImage.visible()
            mBinding.photoViewPreview.visible()
            mBinding.photoViewPreview.load(it.fileCover)
                .setResourcesId(mVideoPlayVo?.mid ?: "")
                .defaultStrategy(it.buckId, it.width, it.height, 1)
                .errorHolder(R.drawable.bg_tran)
                .placeHolder(R.drawable.bg_tran)
                .showImage(mOss, imContext, null, true)

            mBinding.iVVideoImage.load(it.fileCover)
                .setResourcesId(mVideoPlayVo?.mid ?: "")
                .defaultStrategy(it.buckId, it.width, it.height, 1)
                .quality(998, 1)
                .errorHolder(R.drawable.bg_tran)
                .placeHolder(R.drawable.bg_tran)
                .showImage(mOss, imContext, null, true)
            initViewVideo()
        }

    }


    /**
     * Tapping the centre image requests audio focus, which first loads the player and later
     * toggles play/pause; taps on the other views toggle the controls, and a long press on the
     * player goes to the delegate.
     */
    private fun onClick() {
        mBinding.ivCenterImage.setOnClickListener {
            requestAudioFocus()
        }
        mBinding.playerExo.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.viewVideoTransferProgress.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.iVVideoImage.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.photoViewPreview.setOnClickListener {
            toggleControllerVisibility()
        }
        mBinding.playerExo.setOnLongClickListener {
            delegate?.itemLongClickListener()
            true
        }

    }

    /**
     * Flips the global flag and the controller together; the bottom bar is shown only while the
     * file is not cached. The delegate is told of the click and of the new flag value in both
     * branches.
     */
    private fun toggleControllerVisibility() {
        if (MediaPreview.instance.showSettingBar) {
            mBinding.playerExo.gonePageAllBtn()
            MediaPreview.instance.showSettingBar = false
            mBinding.bottomBar.gone()
        } else {
            mBinding.playerExo.showPageAllBtn()
            MediaPreview.instance.showSettingBar = true
            if (!File(videoFullCachePath).exists()) {
                mBinding.bottomBar.visible()
            }
        }
        delegate?.itemClickListener()
        delegate?.showSettingBar(MediaPreview.instance.showSettingBar)
    }

    //开始播放
    fun start() {
        // Without bound data there is nothing to show; bindVideoPlayVo or a later attach calls
        // start again.
        if (mVideoPlayVo == null) {
            return
        }
        isClear = false
        initView()

    }


    //释放播放器
    private fun releasePlayer() {
        // Saves position and play intent before stopping and releasing, so the next initPlayer
        // resumes; also unhooks the player from playerExo and drops the reference.
        player?.let {
            playbackPosition = it.currentPosition
            playWhenReady = it.playWhenReady
            it.stop()
            it.release()
            mBinding.playerExo.player = null
            player = null
        }
        isClear = true
    }


    /**
     * 回退
     */
    fun onBackPressedListener() {
        // Hides the preview and makes the cover background transparent, then clears with videoBox
        // hidden too.
        mBinding.photoViewPreview.gone()
        mBinding.iVVideoImage.setBackgroundResource(R.color.transparent)
        onClear()
    }

    /**
     * Shows the video cover image, optionally hides videoBox, releases the player, drops the
     * transfer callback references and gives up audio focus. Detach passes false so videoBox keeps
     * its visibility.
     */
    private fun onClear(isNeedHiedImgView: Boolean = true) {
        player?.stop()

        mBinding.iVVideoImage.visible()
        if (isNeedHiedImgView) {
            mBinding.videoBox.gone()
        }
        releasePlayer()
        imTransferProgressCallbackWeakReference?.clear()
        imTransferProgressCallback = null
        imTransferProgressCallbackWeakReference = null
        releaseAudioFocus()
    }

    private fun releaseAudioFocus() {
        imAudioManager?.abandonAudioFocus()
    }

    /**
     * Order matters: data, OSS, delegate and context are stored before start, which needs them.
     * start runs here only when already attached; otherwise onAttachedToWindow runs it. The
     * message callback is then registered again for the new mid and the deleted flag checked.
     */
    fun bindVideoPlayVo(
        video: IMMediaVo?,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext,
        delegate: PagerTransitionView.PreviewDelegate? = null,
    ) {
        mVideoPlayVo = getVideoPlayVo(video)
        mOss = oss
        this.delegate = delegate
        this.imContext = imContext

        if (isOnAttachedToWindow) {
            start()
        }

        setupMessageEvent(video?.mid, imContext)
        checkMessageDel(video)
    }

    fun checkMessageDel(video: IMMediaVo?) {
        // Bit 0 of messageStatus marks a deleted message, and a null status counts as 0. Example:
        // status 3 gives 3 and 1 = 1, so the cover shows; status 2 gives 0 and nothing happens.
        if (((video?.messageStatus ?: 0) and 1) == 1) {
            //显示消息已经删除的提示
            showMessageDelete()
        }
    }

    /**
     * Set in onAttachedToWindow; bindVideoPlayVo starts playback immediately only when it is true.
     */
    private var isOnAttachedToWindow: Boolean = false
    /**
     * With the default C.TIME_UNSET the player seeks to the item's default position rather than a
     * fixed time.
     */
    private fun seekTo(player: Player, mediaItemIndex: Int, positionMs: Long = C.TIME_UNSET) {
        player.seekTo(mediaItemIndex, positionMs)
    }

    /**
     * Restores what detaching removed: the download listener, the SDK-init callback and, once a
     * context is bound, the message callback for the current mid. The flag is set before start so
     * that later binds start at once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnDownloadListener()
        if (initSdkEvent == null) setupInitSdk()
        if (messageEvent == null) imContext?.let { setupMessageEvent(mVideoPlayVo?.mid, it) }
        isOnAttachedToWindow = true
        start()
    }


    /**
     * Releases the player while keeping videoBox visible, marks the player as not loaded so the
     * next focus grant sets the media source again, and removes both event callbacks.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onClear(false)
        isInitPlayer = false
        release()
    }

    /**
     * Both handles are nulled after removal so onAttachedToWindow registers them again.
     */
    fun release() {
        //注销接收初始化sdk
        initSdkEvent?.removeCallback()
        initSdkEvent = null
        //注销接收消息数据库変動
        messageEvent?.removeCallback()
        messageEvent = null
    }

    /**
     * Pauses, takes the cover from the stub, applies the colours set in init and shows it.
     */
    fun showMessageDelete() {
        player?.let { dispatchPause(it) }
        mIMCoverViewStub?.get()?.setUISetting(imCoverViewUISetting)?.showMessageDelete()
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * Releases any previous player and builds a fresh one bound to playerExo. The path is the
     * cache directory plus "<objectId>.<fileType>"; for example, objectId abc with type mp4 gives
     * "<dir>abc.mp4" and sets objectId to "abc.mp4". A missing file sets up the progress view with
     * grabDownload as its action; an existing file requests audio focus, which starts playback.
     */
    private fun initViewVideo() {
        (context ?: return)
        if (isClear) return
        player?.release()
        isInitPlayer = false
        player = ExoPlayer.Builder(context).build()
        player?.playWhenReady = true
        mBinding.playerExo.player = player

        videoFullCachePath =
            "${fileCacheServerImpl.fileCacheDirectory}${mVideoPlayVo?.objectId}.${mVideoPlayVo?.fileType}"

        objectId = "${mVideoPlayVo?.objectId}.${mVideoPlayVo?.fileType}"

        mBinding.playerExo.animationEnabled = false
        judgeShowPageAllBtn()
        // The end label shows the stored duration, formatted from 0 when it is unknown.
        mBinding.endTextView.text = IMDateUtils.getVideoTimeString(mVideoPlayVo?.duration ?: 0L)
        if (!File(videoFullCachePath).exists()) {
            // The bottom bar follows the global flag only while the file still has to be
            // downloaded.
            if (MediaPreview.instance.showSettingBar) {
                mBinding.bottomBar.visible()
            }

            mBinding.viewVideoTransferProgress.visible()
            imContext?.let {
                mBinding.viewVideoTransferProgress.initData(
                    it,
                    mOss,
                    objectId,
                    videoFullCachePath,
                    mVideoPlayVo?.mid ?: ""
                ) {
                    grabDownload()
                }
            }
        } else {
            mBinding.bottomBar.gone()
            requestAudioFocus()
        }
    }

    /**
     * 请求声音焦点
     */
    private fun requestAudioFocus() {
        val localListener =
            listener ?: AudioManager.OnAudioFocusChangeListener { focusChange ->
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_LOSS -> run {
                        // 失去音频焦点
                        mBinding.playerExo.player?.let { dispatchPlayPause(it) }
                    }
                }
            }

        val result: Int? = imAudioManager?.requestAudioFocus(1, 2, 3, 3, localListener)
        //判断是否获取成功
        when (result) {
            // A granted request either toggles the existing player or, the first time, loads the
            // cached file; a failed request changes nothing.
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> run {
                // 获得音频焦点
                if (isInitPlayer) {
                    //已初始化则继续之前的播放，不重新创建
                    mBinding.playerExo.player?.let { dispatchPlayPause(it) }
                } else {
                    initPlayer(videoFullCachePath)
                }

            }

            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> run {
                // 请求音频焦点失败
            }
        }

    }

    /**
     * 暂停下载
     */
    private fun pauseDownload() {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // Pauses on IO with the same mid and objectId the download used; skipped when
            // imContext is not bound.
            val sdkContext = imContext ?: return@launch
            val mid = mVideoPlayVo?.mid ?: ""
            IMFileDownloadManager.pauseDownload(
                mid, objectId, mOss,
                sdkContext
            )
        }
    }
}
