/*
 * Shows a file's download state in a view that subclasses draw through the abstract UI hooks and
 * setProgress. State changes go into a queue and run one at a time. Each queued change is applied
 * at once, or handed to startAnimationListener and held until endAnimationListener pops it. Data
 * comes from three places: a progress subscription on mOss, a download-record subscription on
 * IMFileDownloadDbManager, and the OssDownloadViewStatus show* calls. Each read checks whether
 * filePath already exists on disk. initData binds the view to a message and object, attach
 * re-subscribes, and detach drops both subscriptions.
 */
package com.im.sdk.view.downview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.event.IMFileDownloadEvent
import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.oss.status.OssDownloadFactory
import com.im.common.oss.status.display.OssDownloadViewStatus
import com.im.common.utils.IMOssUtils
import com.im.sdk.IMSdk
import com.im.sdk.db.dao.IMFileDownloadDbManager
import com.im.sdk.db.event.IMMessageFileDownloadEvent
import com.im.sdk.id.IMFileDownloadId
import com.im.sdk.view.listener.OnDownloadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view's context must be a LifecycleOwner, because every subscription and coroutine casts it
 * to one and would throw ClassCastException otherwise.
 */
abstract class IMBaseConstraintLayoutAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr),
    OssDownloadViewStatus {
    /**
     * Drops any existing subscription first, so at most one is held. It reads the progress once
     * right away and then re-reads it on each event naming the current fileObjectId.
     */
    private fun addDownloadProgressCallback() {
        if (eventCenter != null) {
            clearEventCenter("3")
        }
        getProgress()

        eventCenter = mOss?.addDownloadProgressCallback(
            context as LifecycleOwner, object : IMFileDownloadEvent.FileDownloadListener {
                override fun onFileDownloadUpdate(data: IMFileDownloadEvent.EventData?) {
                    val ids = data?.objectIds
                    // Events for other objects, or with no ids, are ignored.
                    if (data == null || ids == null || !ids.contains(fileObjectId)) {

                    } else {
                        getProgress()
                    }
                }
            })
    }

    private fun addResourceStatusCallback() {
        if (fileEventCenter != null) {
            clearFileEventCenter()
        }
        // The download id is rebuilt from mid and fileObjectId on every event, so after initData
        // rebinds the view, matching follows the new values.
        fileEventCenter = IMFileDownloadDbManager.addFileDownloadCallback(
            context as LifecycleOwner, object : IMMessageFileDownloadEvent.IMMessageFileDownloadListener {
                override fun onIMMessageFileDownloadUpdate(data: IMMessageFileDownloadEvent.EventData?) {
                    val downloadId = IMFileDownloadId.create(mid, fileObjectId)
                    val ids = data?.ids
                    if (data == null || ids == null || !ids.contains(downloadId)) {
                    } else {
                        getResourceStatus()
                    }
                }
            })
    }

    /**
     * Keeps the shown progress from going backwards within 0..100, and ignores values outside that
     * range. For example, with 40 stored, an input of 30 shows 40 and keeps 40, while an input of
     * 60 stores and shows 60.
     */
    fun analysisProgress(oldProgress: Int) {
        if (oldProgress >= 0 && oldProgress < 100) {
            if (this.oldProgress > oldProgress) {
                setProgress(this.oldProgress)
                return
            } else {
                this.oldProgress = oldProgress
                setProgress(oldProgress)
            }
        } else if (oldProgress == 100) {
            if (this.oldProgress > oldProgress) {
                setProgress(this.oldProgress)
                return
            } else {
                this.oldProgress = oldProgress
                setProgress(oldProgress)
            }
        }

    }

    internal var onDownloadListener: OnDownloadListener? = null

    /**
     * Nulling the field matters because the null checks in addDownloadProgressCallback and
     * startAnimationListener treat null as "not subscribed".
     */
    private fun clearEventCenter(source: String) {
        eventCenter?.onDestroy()
        eventCenter?.removeCallback()
        eventCenter = null
    }

    private fun clearFileEventCenter() {
        fileEventCenter?.onDestroy()
        fileEventCenter?.removeCallback()
        fileEventCenter = null
    }

    /**
     * One queued transition: the target state and whether it goes through startAnimationListener.
     */
    class ChangeTypeVo(val type: DownloadFileType, val isAnimation: Boolean)

    //===========待下载、下载中、下载失败、下载取消 、下载完成、不显示、蒙层
    enum class DownloadFileType {
        ready, finish, downloading, downloadStop, downloadFail, none, mask
    }

    // 进度
    var oldProgress = 0

    /**
     * Non-null while a progress subscription is held. It is dropped on finish, pause, fail,
     * success, ready, initData and detach.
     */
    private var eventCenter: EventCenter<IMFileDownloadEvent>? = null
    private var fileEventCenter: EventCenter<IMMessageFileDownloadEvent>? = null
    internal var mimContext: IMSdk.IMSDKContext? = null
    var fileObjectId = ""
    var filePath = ""
    var mid = ""
    var mOss: OSS? = null

    //动画是否正在执行
    var isAnimationIng = false

    // 消息类型
    var isOutMessage = false

    // 当前状态
    var currentType = DownloadFileType.none

    //过渡状态的集合
    private val changeTypeVoList = ArrayList<ChangeTypeVo>()

    //tag
    var TAG = "IMBaseConstraintLayoutAnimationView"

    /**
     * Reads the queue head without removing it. An animated change leaves the head queued and
     * isAnimationIng true until endAnimationListener runs, and the base startAnimationListener
     * never calls it. A non-animated change applies the UI and ends at once, which pops the head
     * and moves to the next.
     */
    private fun startChange() {
        val changeTypeVo = changeTypeVoList.getOrNull(0) ?: return
        isAnimationIng = true
        if (changeTypeVo.isAnimation) {
            startAnimationListener(currentType, changeTypeVo.type)
        } else {
            getDownloadFileTypeUi(changeTypeVo.type)
            endAnimationListener(currentType, changeTypeVo.type)
        }
    }

    /**
     * While a change is running, new entries only wait in the queue.
     */
    private fun startChangeTypeUi() {
        if (!isAnimationIng) {
            startChange()
        }
    }

    /**
     * For example, queuing downloading (animated) and then finish (no animation) starts the first.
     * Finish waits until endAnimationListener has run for downloading.
     */
    fun changeTypeHaveAnimation(type: DownloadFileType) {
        changeTypeVoList.add(ChangeTypeVo(type, true))
        startChangeTypeUi()
    }

    fun changeTypeNoAnimation(type: DownloadFileType) {
        changeTypeVoList.add(ChangeTypeVo(type, false))
        startChangeTypeUi()
    }

    /**
     * 还原
     */
    open fun clear() {
        // Only the subscriptions are released. The queue, currentType and the progress are kept.
        clearEventCenter("2")
        clearFileEventCenter()
    }

    /**
     * If the state is unchanged, it re-applies the UI and subscribes to progress when downloading
     * without a subscription, with no listener callbacks. Otherwise it fires
     * onStatusChangeCallBack plus one callback for finish, fail, downloading or stop. The base
     * version does not apply the new UI in that case.
     */
    open fun startAnimationListener(oldType: DownloadFileType, newType: DownloadFileType) {
        isAnimationIng = true

        if (oldType == newType) {
            getDownloadFileTypeUi(newType)
            if (newType == DownloadFileType.downloading && eventCenter == null) {
                addDownloadProgressCallback()
            }
            return
        }
        onDownloadListener?.onStatusChangeCallBack()
        when (newType) {
            DownloadFileType.finish -> {
                onDownloadListener?.onSucceedCallBack()
            }

            DownloadFileType.downloadFail -> {
                onDownloadListener?.onFailCallBack()
            }

            DownloadFileType.downloading -> {
                onDownloadListener?.onStartCallback()
            }

            DownloadFileType.downloadStop -> {
                onDownloadListener?.onStopCallback()
            }

            else -> {}
        }
    }

    /**
     * Requires a non-empty queue, because removeAt(0) throws IndexOutOfBoundsException otherwise.
     * It commits the new state before starting the next queued change.
     */
    open fun endAnimationListener(oldType: DownloadFileType, newType: DownloadFileType) {
        isAnimationIng = false
        currentType = newType

        changeTypeVoList.removeAt(0)
        startChangeTypeUi()
    }

    fun DownloadFileType.isDownloading(): Boolean {
        return DownloadFileType.downloading == this
    }

    /**
     * Finish drops the progress subscription, and downloading (re)subscribes before drawing.
     */
    fun getDownloadFileTypeUi(type: DownloadFileType) {

        when (type) {
            DownloadFileType.ready -> {
                readyUi()
            }

            DownloadFileType.finish -> {
                clearEventCenter("6")
                finishUi()
            }

            DownloadFileType.downloading -> {
                addDownloadProgressCallback()
                downloadingUi()
            }

            DownloadFileType.downloadStop -> {
                downloadStopUi()
            }

            DownloadFileType.downloadFail -> {
                downloadFailUi()
            }

            DownloadFileType.none -> {
                noneUi()
            }

            DownloadFileType.mask -> {
                maskUi()
            }

        }
    }

    /**
     * objectId is captured before the IO read, so a result that comes back after the view was
     * rebound to another object is dropped. A file on disk wins over the progress value, and a
     * missing value counts as 0.
     */
    private fun getProgress() {
        val objectId = fileObjectId
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val oldValue = mOss?.getDownloadFileProgressNormalValue(objectId)

            withContext(Dispatchers.Main) {
                if (objectId != fileObjectId) return@withContext

                if (FileUtils.isFileExists(filePath)) {
                    changeTypeHaveAnimation(DownloadFileType.finish)
                } else {
                    analysisProgress(oldValue ?: 0)
                }
            }
        }

    }

    /**
     * Rebinds the view. Progress, the animation flag and the queue are reset so nothing from the
     * earlier binding runs. An existing file just queues finish.
     */
    internal open fun initData(
        mimContext: IMSdk.IMSDKContext?,
        mOss: OSS?,
        fileObjectId: String,
        filePath: String,
        mid: String,
        isOutMessage: Boolean = false,
        TAG: String = "",
        grabDownloadCallBack: (() -> Unit)? = null
    ) {

        oldProgress = 0
        this.TAG = TAG

        this.mimContext = mimContext
        this.isOutMessage = isOutMessage
        this.mOss = mOss
        this.fileObjectId = fileObjectId
        this.filePath = filePath
        this.mid = mid
        isAnimationIng = false

        changeTypeVoList.clear()
        if (FileUtils.isFileExists(filePath)) {
            changeTypeHaveAnimation(DownloadFileType.finish)
        } else {
            currentType = DownloadFileType.mask

            // Mask is drawn straight away, bypassing the queue and the listener callbacks, and
            // currentType is set by hand to match.
            getDownloadFileTypeUi(currentType)
            clearEventCenter("1")
            getResourceStatus()
            //注册文件变化监听
            addResourceStatusCallback()
        }
    }

    fun isDownloading(): Boolean {
        return currentType == DownloadFileType.downloading
    }

    /**
     * Detach clears both subscriptions, so attach re-reads the status and re-subscribes.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        getResourceStatus()
        //注册文件变化监听
        addResourceStatusCallback()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        clear()

    }

    abstract fun maskUi()

    abstract fun finishUi()

    abstract fun readyUi()

    abstract fun noneUi()

    abstract fun downloadFailUi()

    abstract fun downloadStopUi()

    abstract fun downloadingUi()

    abstract fun setProgress(progress: Int)

    /**
     * 获取实际进度
     */
    fun getResourceStatus() {
        // mid and fileObjectId are captured for the stale-result check below. filePath is read
        // live. An empty message id does nothing.
        val messageId = mid
        val objectId = fileObjectId
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            //消息id为空
            if (TextUtils.isEmpty(messageId)) {
                return@launch
            }
            //是否存在这个文件
            if (FileUtils.isFileExists(filePath)) {
                // In this branch the status display is invoked directly from the IO coroutine.
                OssDownloadFactory.createDisplay(IMFileTransferStatus.Success.value()).showView(this@IMBaseConstraintLayoutAnimationView)
                return@launch
            }

            //查 进度
            val downloadId = IMFileDownloadId.create(messageId, objectId)

            // Takes the progress field of the first matching record. It falls back to the Default
            // status value when there is no context, no record or no progress.
            val imResidue = mimContext?.run {
                val dbId = IMFileDownloadDbManager.getFileDownloads(listOf(downloadId), this)
                val id = dbId.getOrNull(0)
                id?.progress
            } ?: IMFileTransferStatus.Default.value()

            withContext(Dispatchers.Main) {
                if (messageId != mid || objectId != fileObjectId) return@withContext
                if (FileUtils.isFileExists(filePath)) {
                    OssDownloadFactory.createDisplay(IMFileTransferStatus.Success.value()).showView(this@IMBaseConstraintLayoutAnimationView)
                } else {
                    //显示进度
                    val progress = IMOssUtils.getProgress(imResidue)

                    // The pair's second element is passed to analysisProgress only for
                    // first-element codes 0, 6 and 7. The display is then chosen from the raw
                    // value in every case.
                    if (progress.first == 0 || progress.first == 6 || progress.first == 7) {
                        analysisProgress(progress.second)
                    }

                    OssDownloadFactory.createDisplay(imResidue).showView(this@IMBaseConstraintLayoutAnimationView)

                }
            }


        }
    }


    /**
     * Holds a single listener. Adding another replaces it, and callbacks are skipped while it is
     * null.
     */
    internal fun addStatusListener(listener: OnDownloadListener?) {
        onDownloadListener = listener
    }

    fun removeStatusListener() {
        onDownloadListener = null
    }

    fun isHaveStatusListener(): Boolean {
        return onDownloadListener != null
    }

    /**
     * Each show* method posts its work to the UI thread, so the queue is only touched there. Ready
     * drops the progress subscription right after queuing.
     */
    override fun showDefault() {
        ThreadUtils.runOnUiThread {
            //待下载
            changeTypeHaveAnimation(DownloadFileType.ready)
            clearEventCenter("4")
        }
    }

    override fun showDownloading() {
        ThreadUtils.runOnUiThread {
            // Subscribes before queuing, so progress starts updating even while an earlier change
            // is still running.
            addDownloadProgressCallback()

            changeTypeHaveAnimation(DownloadFileType.downloading)
        }
    }

    override fun showDownloadPause() {
        ThreadUtils.runOnUiThread {
            //暂停下载
            changeTypeHaveAnimation(DownloadFileType.downloadStop)
            clearEventCenter("8")
        }
    }

    override fun showDownloadFailed() {
        ThreadUtils.runOnUiThread {
            clearEventCenter("5")
            changeTypeHaveAnimation(DownloadFileType.downloadFail)
        }
    }

    override fun showDownloadSuccess() {
        ThreadUtils.runOnUiThread {
            clearEventCenter("7")
            // A success report with no file on disk queues ready instead of finish.
            if (FileUtils.isFileExists(filePath)) {
                changeTypeHaveAnimation(DownloadFileType.finish)
            } else {
                changeTypeHaveAnimation(DownloadFileType.ready)
            }
        }
    }

    /**
     * Returns false only when a record exists for fileObjectId and its tag is 1. It returns true
     * when there is no record or mOss is null.
     */
    suspend fun getOldDownTypeIsWifi(): Boolean {
        val fileTransferModel: IMFileTransferModel? =
            mOss?.imFileDownloadDbManager?.queryFile(fileObjectId)
        return if (fileTransferModel == null || fileTransferModel.tag != 1) {
            true
        } else {
            false
        }
    }
}
