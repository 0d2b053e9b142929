/*
 * Shows one voice message as a row with a play icon, a seek bar sized by the clip's duration, a
 * duration label, a sender label and a time label, and plays a locally cached audio file through
 * the IMVoiceManager returned by getInstance. bindVoiceMessage is the entry point: it stores the
 * message, registers download listeners, picks the first icon from whether the cached file exists,
 * wires click and drag handling, and starts a download when the file is missing. Playback reports
 * back through the callback set in setVoicePlayCallBack, which moves the seek bar and swaps the
 * icon. Starting this file while another plays posts a VoicePlayEvent, and other rows reset
 * through the listener added in onAttachedToWindow. objectId, voicePath and isDownloadSuccess are
 * shared by every listener and hold whatever the latest bind set.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.utils.IMOssUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.databinding.ChatImVoiceViewBinding
import com.im.sdk.db.dao.ConversationDbManager
import com.im.sdk.db.dao.IMFileDownloadDbManager
import com.im.sdk.db.event.IMMessageFileDownloadEvent
import com.im.sdk.db.event.VoicePlayEvent
import com.im.sdk.db.model.IMShareMeModel
import com.im.sdk.id.ChatId
import com.im.sdk.id.IMFileDownloadId
import com.im.sdk.logic.manager.IMGroupMemberManager
import com.im.sdk.logic.manager.IMMessageResourceManager
import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.logic.oss.IMFileDownloadManager
import com.im.sdk.view.listener.OnDownloadListener
import com.im.sdk.view.mediapreview.ext.getObjectId
import com.im.sdk.view.mediapreview.utils.VoiceUtil
import com.im.sdk.view.theme.IMShowThemeUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.theme.VoiceTypeThemeEnum
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.time.IMDateUtils
import com.im.sdk.view.util.IMVoiceManager
import com.im.sdk.view.vo.VoiceMessageResourceVoIM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMChatVoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Its playFilePath is compared with voicePath to tell whether the audio it is playing belongs
     * to this row.
     */
    lateinit var mIMVoiceManager: IMVoiceManager
    private var isClickStop = false
    lateinit var mBinding: ChatImVoiceViewBinding

    init {
        // Passing true for attachToParent adds the inflated layout as a child of this
        // ConstraintLayout.
        mBinding = ChatImVoiceViewBinding.inflate(LayoutInflater.from(context), this, true)
        mIMVoiceManager = IMVoiceManager.getInstance(context)
    }

    //该布局数据
    var imContext: IMSdk.IMSDKContext? = null
    private var oss: OSS? = null
    /**
     * Taken from the message's fileVo; when it is null or empty, grabDownload and startDownload
     * return without downloading.
     */
    var objectId: String? = ""

    //文件本地路径
    var voicePath: String? = ""
    /**
     * Keeps the progress listener from setting the play icon more than once per bind; set back to
     * false on bind, on transfer failure and when the stored status calls for the download or
     * initial icon.
     */
    var isDownloadSuccess: Boolean = false

    private var voice: VoiceMessageResourceVoIM? = null
    private var mid: String? = ""
    /**
     * Both listeners below are registered before objectId and voicePath are reassigned further
     * down; they read those fields when an event fires, not when they are created.
     */
    internal fun bindVoiceMessage(voice: VoiceMessageResourceVoIM, imContext: IMSdk.IMSDKContext, oss: OSS?) {
        this.imContext = imContext
        this.oss = oss
        this.mid = voice.mid
        this.voice = voice
        // Removing the previous registration first means calling bind again on the same view
        // leaves only one progress listener attached.
        eventDownload?.removeCallback()
        eventDownload = oss?.addDownloadProgressCallback(context as? LifecycleOwner, object : IMFileDownloadEvent.FileDownloadListener {
            override fun onFileDownloadUpdate(data: IMFileDownloadEvent.EventData?) {
                // Acts only when the event names this row's object, the file is already on disk
                // and the play icon has not been set since the last bind.
                if (data?.objectIds?.contains(objectId) == true && FileUtils.isFileExists(voicePath) && !isDownloadSuccess) {
                    isDownloadSuccess = true

                    IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.play)
                }
            }
        })
        eventDownloadDB?.removeCallback()
        eventDownloadDB =
            IMFileDownloadDbManager.addFileDownloadCallback(context as LifecycleOwner, object : IMMessageFileDownloadEvent.IMMessageFileDownloadListener {
                override fun onIMMessageFileDownloadUpdate(data: IMMessageFileDownloadEvent.EventData?) {
                    // Download records are keyed by message id plus object id, so events for other
                    // messages are ignored.
                    val id: String = IMFileDownloadId.create(mid ?: "", objectId ?: "")
                    if (data?.ids?.contains(id) == true) {
                        getResourceStatus()
                    }
                }
            })
        isDownloadSuccess = false
        val duration = voice.duration
        val layoutParams: ViewGroup.LayoutParams = mBinding.sbVoice.layoutParams
        // Width comes from VoiceUtil.calculateVoiceWidth(duration), so the bar's length follows
        // the clip length.
        layoutParams.width = VoiceUtil.calculateVoiceWidth(duration)
        layoutParams.height = layoutParams.height
        mBinding.sbVoice.layoutParams = layoutParams
        objectId = voice.fileVo?.remoteObjectId
        // The cache directory and objectId are joined with no separator added here; a null
        // objectId appends the text "null", and no download is started in that case.
        voicePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + this.objectId
        // First icon: play when the file is cached, otherwise the cade state until a listener or
        // click changes it.
        if (FileUtils.isFileExists(voicePath)) {
            IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.play)
        } else {
            IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.cade)
        }
        // After a failed transfer the icon switches to download; the next click then finds no file
        // and calls grabDownload.
        mBinding.viewMessageVoiceTransfer.addStatusListener(object : OnDownloadListener() {
            override fun onFailCallBack() {
                super.onFailCallBack()
                isDownloadSuccess = false
                IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.download)
            }
        })
        // The transfer view gets its object id from voicePath through getObjectId, not from the
        // objectId field.
        mBinding.viewMessageVoiceTransfer.initData(imContext, oss, voicePath?.getObjectId() ?: "", voicePath ?: "", voice.mid)
        // With an integer duration this drops the part below one second, e.g. 5700 ms becomes 5
        // and then 5000 ms, shown as five seconds.
        mBinding.tvVoiceDuration.text = IMDateUtils.getVideoTimeString(voice.duration / 1000 * 1000)
        mBinding.tvVoiceDuration.setTextColor(IMThemeUtils.instance.colorModel.groupDataVoiceTimeTextColor)
        mBinding.tvUserName.setTextColor(IMThemeUtils.instance.colorModel.groupDataVoiceAttributesColor)
        mBinding.tvVoiceTime.setTextColor(IMThemeUtils.instance.colorModel.groupDataVoiceAttributesColor)
        showUserName(voice.senderUid, voice.chatId)
        mBinding.tvVoiceTime.text= IMChatTime.getDetailTimeSpanString(voice.showTime)
        //监听用户的拖动事件
        setSeekBarListener()
        mBinding.ivVoicePlay.setOnClickListener(object : View.OnClickListener {
            // 防重复点击间隔（毫秒）
            private val debounceTime: Long = 400L
            private var lastClickTime:Long = 0
            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    if (FileUtils.isFileExists(voicePath)) {
                        //设置播放回调
                        setVoicePlayCallBack()
                        //两个条件都满足就是暂停
                        if (mIMVoiceManager.isPlaying() && mIMVoiceManager.playFilePath == voicePath) {
                            //暂停当前播放
                            mIMVoiceManager.stopPlayByPause()
                        } else if (mIMVoiceManager.isPlaying()) {
                            //停止当前播放
                            mIMVoiceManager.stopPlay()
                            //通知其他view停止播放
                            imContext.nc.post(VoicePlayEvent(VoicePlayEvent.EventData(voicePath)))
                            //开始播放
                            mIMVoiceManager.startPlay(voicePath)
                        } else {
                            val progress: Int = mBinding.sbVoice.getProgress()
                            if (progress>0){
                                //从指定位置播放
                                mIMVoiceManager.seekToPlay(voicePath, progress)
                            }else {
                                //直接开始播放
                                mIMVoiceManager.startPlay(voicePath)
                            }
                        }
                    } else {
                        grabDownload(voice, oss)
                    }
                } else {
                    // A click counts only if more than 400 ms have passed since the previous one;
                    // e.g. clicks at 1000 and 1300 ms elapsed time differ by 300, so the second is
                    // ignored.
                    if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                        if (FileUtils.isFileExists(voicePath)) {
                            //设置播放回调
                            setVoicePlayCallBack()
                            //两个条件都满足就是暂停
                            if (mIMVoiceManager.isPlaying() && mIMVoiceManager.playFilePath == voicePath) {
                                //暂停当前播放
                                mIMVoiceManager.stopPlayByPause()
                            } else if (mIMVoiceManager.isPlaying()) {
                                //停止当前播放
                                mIMVoiceManager.stopPlay()
                                //通知其他view停止播放
                                imContext.nc.post(VoicePlayEvent(VoicePlayEvent.EventData(voicePath)))
                                //开始播放
                                mIMVoiceManager.startPlay(voicePath)
                            } else {
                                // playPause leaves the seek bar where it stopped, so a non-zero
                                // value resumes from there; playFinish and playError reset it to
                                // 0, so the next play starts from the beginning.
                                val progress: Int = mBinding.sbVoice.getProgress()
                                if (progress>0){
                                    //从指定位置播放
                                    mIMVoiceManager.seekToPlay(voicePath, progress)
                                }else {
                                    //直接开始播放
                                    mIMVoiceManager.startPlay(voicePath)
                                }
                            }
                        } else {
                            // With no file on disk a click requests the download through
                            // grabDownload instead of playing.
                            grabDownload(voice, oss)
                        }
                    }
                    // Updated on every click, ignored ones included, so a rapid series of taps
                    // stays ignored until a gap longer than 400 ms.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
        // Downloading starts as soon as the message is bound, without waiting for a click.
        if (! FileUtils.isFileExists(voicePath)) {
            startDownload(voice, oss)
        }
    }


    /**
     * Registration handles; removeCallback on them detaches the listener and they are replaced on
     * each bind.
     */
    private var eventDownload: EventCenter<IMFileDownloadEvent>? = null
    private var eventDownloadDB: EventCenter<IMMessageFileDownloadEvent>? = null
    /**
     * voice is null before the first bind, so the download retry only happens for a view that has
     * been bound and still lacks the file.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (! FileUtils.isFileExists(voicePath)) {
            voice?.let { startDownload(it, oss) }
        }
        eventVoicePlay = IMMessageResourceManager.getInstance().addVoicePlayCallback(context as? LifecycleOwner, object :VoicePlayEvent.VoicePlayListener {
            override fun onVoicePlay(data: VoicePlayEvent.EventData?) {
                // Events without a path carry nothing to compare and are ignored.
                if (data?.playPath.isNullOrEmpty()){
                    return
                }
                // The row whose file just started posted this event itself, so it keeps its own
                // state.
                if (data?.playPath.equals(voicePath)){
                    return
                }
                //停止当前播放
                stopCurrentVoice()
            }
        })
    }

    /**
     * Only resets this row's seek bar and icon; the player itself was already stopped by the row
     * that posted the event.
     */
    private fun stopCurrentVoice() {
        //判断当前文件是否存在
        if (!FileUtils.isFileExists(voicePath)) return
        mBinding.sbVoice.progress =0
        IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.play)
    }

    /**
     * The player's listener is cleared only when its loaded file is this row's, so a callback
     * installed by another row stays in place.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventDownload?.removeCallback()
        eventDownload = null
        eventVoicePlay?.removeCallback()
        eventVoicePlay = null
        if (mIMVoiceManager.playFilePath == voicePath) {
            mIMVoiceManager.setVoicePlayListener(null)
        }
    }

    private var eventVoicePlay: EventCenter<VoicePlayEvent>? = null

    /**
     * Runs on the IO dispatcher in the context's lifecycleScope; when the context is not a
     * LifecycleOwner nothing is started. A missing bucket id is passed as an empty string.
     */
    internal fun grabDownload(im: VoiceMessageResourceVoIM, oss: OSS?){
        if (objectId.isNullOrEmpty()) {
            return
        }
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            IMFileDownloadManager.grabDownload(im.mid, objectId ?: "", im.fileVo?.bucketId ?: "", oss = oss, imContext = imContext)
        }
    }

    /**
     * Same guards and threading as grabDownload, but goes through
     * IMFileDownloadManager.startDownload; bind and onAttachedToWindow use this one, clicks use
     * grabDownload.
     */
    private fun startDownload(im: VoiceMessageResourceVoIM, oss: OSS?) {
        if (objectId.isNullOrEmpty()) {
            return
        }
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            IMFileDownloadManager.startDownload(im.mid, objectId ?: "", im.fileVo?.bucketId ?: "", oss = oss, imContext = imContext)
        }
    }



    /**
     * 进度无效时显示下载图标
     */

    private fun showVoiceDownloadView(progress: Int?) {
        // A null progress becomes -1 and counts as invalid; e.g. 50 leaves the icon alone, while 0
        // or 101 switch it to download.
        if ((progress ?: - 1) > 100 || (progress ?: - 1) <= 0) {
            isDownloadSuccess = false
            IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.download)
        }
    }

    /**
     * 查询下载状态并更新播放图标
     */
    private fun getResourceStatus() {
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            val id: String = IMFileDownloadId.create(mid ?: "", objectId ?: "")
            val progress: Int =
                imContext?.let { IMFileDownloadDbManager.getFileDownloads(listOf(id), it)?.getOrNull(0)?.progress }
                    ?: IMFileTransferStatus.Default.value()
            withContext(Dispatchers.Main) {
                // Only the first value of the pair returned by IMOssUtils.getProgress is used;
                // statuses other than 1, 8 and 0 leave the icon unchanged unless the file exists.
                val status: Int = IMOssUtils.getProgress(progress).first
                // 状态为 1 或文件已存在时显示播放；8 显示下载；0 显示初始图标
                if (status == 1 || FileUtils.isFileExists(
                        voicePath
                    )
                ) {
                    isDownloadSuccess = true
                    IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.play)
                } else if (status == 8) {
                    isDownloadSuccess = false
                    IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.download)
                } else if (status == 0) {
                    isDownloadSuccess = false
                    IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.cade)
                }
            }
        }
    }

    /**
     * Own messages get a localized label at once; for others the name is looked up off the main
     * thread and written on Main, and an unknown sender gets an empty name before the separator.
     */
    private fun showUserName(senderUid: String, chatId: String) {
        imContext?.let { sdkContext ->
            if (senderUid == ((sdkContext.me as? IMShareMeModel)?.uid ?: "")) {
                mBinding.tvUserName.text =
                    StringUtils.getString(R.string.string_red_packet_luck_you) + " · "
            } else {
                (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                    val entity = ConversationDbManager.queryRawConversations(setOf(chatId), sdkContext)?.firstOrNull()
                    // The stored conversation decides the source: group member info for group
                    // chats, plain user info otherwise; a missing conversation passes null to
                    // ChatId.isGroup.
                    val info = if (ChatId.isGroup(entity?.onlyTwo)) {
                        IMGroupMemberManager.getInstance1().getGroupMemberInfoConvertToUserInfo(
                            chatId,
                            senderUid,
                            sdkContext
                        )
                    } else {
                        IMUserManager.getUserInfo(senderUid, sdkContext)
                    }
                    withContext(Dispatchers.Main) {
                        mBinding.tvUserName.text = (info?.showName ?: "") + " · "
                    }
                }
            }
        }
    }

    /**
     * 监听用户的seekbar拖动事件
     */
    private fun setSeekBarListener() {
        mBinding.sbVoice.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Only releasing the thumb triggers a seek, so dragging moves the bar without touching
            // playback until the finger lifts.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBarPlay(seekBar.progress)
            }
        })
    }

    /**
     * 定制seekbar拖动播放
     */
    private fun seekBarPlay(progress: Int) {
        //设置播放回调
        setVoicePlayCallBack()
        if (mIMVoiceManager.isPlaying && mIMVoiceManager.playFilePath == voicePath) {
            mIMVoiceManager.seekBarTouch(progress)
        } else if (mIMVoiceManager.isPlaying) {
            mIMVoiceManager.stopPlay()
            imContext?.nc?.post(VoicePlayEvent(VoicePlayEvent.EventData(voicePath)))
            mIMVoiceManager.seekToPlay(voicePath, progress)
        } else {
            mIMVoiceManager.seekToPlay(voicePath, progress)
        }
    }

    /**
     * Called before each play or seek so the player's callbacks update this row's seek bar and
     * icon rather than those of the row that last installed a listener.
     */
    fun setVoicePlayCallBack() {
        mIMVoiceManager.setVoicePlayListener(object : IMVoiceManager.VoicePlayCallBack {
            override fun playStart() {
                //设置播放控制显示为暂停
                mBinding.sbVoice.progress = 0
                IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.pause)
            }

            override fun playPause() {
                //设置播放控制显示为播放
                IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.play)
            }

            override fun playFinish() {
                //设置播放控制为播放
                mBinding.sbVoice.progress = 0
                IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.play)
            }

            override fun voiceTotalLength(totalLength: Long, strTime: String) {}
            // The player supplies the progress value that is placed straight into the seek bar
            // while playing.
            override fun playDoing(time: Long, progress: Int, strTime: String) {
                //设置播放控制显示为暂停
                mBinding.sbVoice.progress = progress
                IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.pause)
            }

            override fun playError() {
                //重置
                mBinding.sbVoice.progress = 0
                IMShowThemeUtils.instance.voiceTypeIcon(mBinding.ivVoicePlay, VoiceTypeThemeEnum.play)
            }
        })
    }
}
