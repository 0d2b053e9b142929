/*
 * An abstract view that shows the upload state of one file, identified by fileObjectId. Requested
 * states go into a queue and are applied one at a time. Each step fires listener callbacks, calls
 * the matching abstract UI hook, and then moves to the next request. Progress is read from
 * IMFileUploadDbManager on the IO dispatcher and applied on Main. A subscription to upload events
 * re-reads progress whenever an event names this object id. The view's context must be a
 * LifecycleOwner, because both the subscription and the progress coroutine cast it.
 */
package com.im.sdk.view.updateview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.im.common.db.event.EventCenter
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.db.dao.IMFileUploadDbManager
import com.im.common.oss.db.event.IMFileUploadEvent
import com.im.common.oss.db.event.IMFileUploadEvent.EventData
import com.im.common.oss.db.event.IMFileUploadEvent.FileUploadListener
import com.im.sdk.view.listener.OnUpdateStatusListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class IMBaseUpdateAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * True while the head of the queue is being applied; it stops startChangeTypeUi from starting
     * a second change.
     */
    var isChangeIng = false
    var fileObjectId=""
    var filePath=""
    /**
     * The last state that was applied. It is compared with the next state to decide whether status
     * callbacks fire.
     */
    var currentType = UpdateFileType.none
    internal var onUpdateStatusListener: OnUpdateStatusListener? = null

    /**
     * The head is the change in progress. It is removed only in endAnimationListener, so a new
     * request waits behind it.
     */
    private val changeTypeVoList: MutableList<UpdateFileType> = arrayListOf()

    /**
     * Holds at most one live subscription; a new one replaces the old rather than stacking.
     */
    private var eventCenter: EventCenter<IMFileUploadEvent>? = null
    /**
     * Clears any existing subscription before registering, so repeated calls never double the
     * callbacks. Events whose objectIds do not include the current fileObjectId are ignored.
     */
    private fun addUpdateProgressCallback() {
        if (eventCenter != null) {
            clearEventCenter("1")
        }
        Log.e("TAG", "IMBaseUpdateAnimationView: =========addUpdateProgressCallback")
        eventCenter = IMFileUploadDbManager.INSTANCE.addUploadProgressCallback(context as LifecycleOwner,
            object : FileUploadListener {
                override fun onFileUploadUpdate(data: EventData?) {
                    Log.e(
                        "TAG",
                        "IMBaseUpdateAnimationView: =========onFileUploadUpdate===${data?.objectIds}=========${this@IMBaseUpdateAnimationView.fileObjectId}"
                    )
                    data?.objectIds?.let {
                        // fileObjectId is read when the event arrives, so after initData rebinds
                        // the view, events for the previous file are ignored.
                        if (it.contains(this@IMBaseUpdateAnimationView.fileObjectId)){
                            getProgress()
                        }
                    }
                }
            })
    }

    private fun clearEventCenter(key: String) {
        Log.e("TAG", "IMBaseUpdateAnimationView: =========clearEventCenter================$key")
        eventCenter?.onDestroy()
        eventCenter?.removeCallback()
        eventCenter = null
    }

    /**
     * Peeks at the head without removing it; an empty queue does nothing. The start hook, ui and
     * the end hook run in one synchronous pass. Because the end hook removes the head and starts
     * again, a queue of [updateing, updateFinish] drains in a single call, moving from none to
     * updateing to updateFinish.
     */
    private fun startChange() {
        val remove=changeTypeVoList.getOrNull(0)
        remove?.let {
            isChangeIng = true
            startAnimationListener(currentType, it)
            ui(it)
            endAnimationListener(currentType, it)
        }
    }

    private fun startChangeTypeUi() {
        if (!isChangeIng) {
            startChange()
        }
    }


    /**
     * Duplicates are allowed. Repeating the current state still reruns ui, but skips the status
     * callbacks.
     */
    fun changeType(type: UpdateFileType) {
        changeTypeVoList.add(type)
        startChangeTypeUi()
    }

    abstract fun noneUi()
    abstract fun readyUi()
    abstract fun updateingUi()
    abstract fun updateProgress(progress:Int)
    abstract fun updateStopUi()
    abstract fun updateFinishUi()
    abstract fun updateFailUi()

    /**
     * Sets the id first so the following getProgress and subscription target the new file. It
     * clears the queue and the flag so pending changes for the old file are dropped, then reads
     * progress and subscribes.
     */
    fun initData(filePath: String,objectId:String){
        fileObjectId = objectId
        this.filePath=filePath
        changeTypeVoList.clear()
        isChangeIng = false
        currentType = UpdateFileType.none
        Log.e("TAG", "IMBaseUpdateAnimationView: =========initData")
        clearEventCenter("0")
        getProgress()
        addUpdateProgressCallback()
    }

    /**
     * Moves the queue forward. An override that never reaches this code leaves isChangeIng true
     * and the head in place, so later requests are never applied.
     */
    open fun endAnimationListener(oldType: UpdateFileType, newType: UpdateFileType) {
        isChangeIng = false
        currentType = newType
        changeTypeVoList.removeAt(0)
        startChangeTypeUi() //结束后在有再开启动作
    }

    /**
     * Captures the id before the IO call so a result for a file the view no longer shows can be
     * dropped. A Success value switches to updateFinish. Any other value counts as progress: the
     * view switches to updateing only if it is not already there, then reports the value.
     */
    private fun getProgress() {
        val objectId = fileObjectId
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO){
            val progValue=IMFileUploadDbManager.INSTANCE.getUploadingFileProgressValue(objectId)
            Log.e("TAG", "IMBaseUpdateAnimationView: =========getProgress===$progValue")
            withContext(Dispatchers.Main) {
                if (objectId != fileObjectId) return@withContext
                if (progValue == IMFileTransferStatus.Success.value()){
                    changeType(UpdateFileType.updateFinish)
                }else{
                    if (currentType!=UpdateFileType.updateing){
                        changeType(UpdateFileType.updateing)
                        updateProgress(progValue)
                    }else{
                        updateProgress(progValue)
                    }
                }
            }
        }
    }

    internal fun addStatusListener(onUpdateStatusListener: OnUpdateStatusListener?) {
        this.onUpdateStatusListener = onUpdateStatusListener;
    }

    fun removeStatusListener() {
        this.onUpdateStatusListener = null;
    }

    fun isHaveStatusListener(): Boolean {
        return onUpdateStatusListener != null;
    }

    /**
     * none is the starting state and also the fallback branch in ui.
     */
    enum class UpdateFileType {
        none, ready, updateFinish, updateing, updateStop, updateFail
    }

    /**
     * Re-sets the busy flag for subclasses that call it directly. Moving to the same state, ready
     * or none fires no callback.
     */
    open fun startAnimationListener(oldType: UpdateFileType, newType: UpdateFileType) {
        isChangeIng = true
        if (oldType == newType) return //同一个状态不处理
        when (newType) {
            UpdateFileType.ready -> {}
            UpdateFileType.updateing -> onUpdateStatusListener?.onStartCallback()
            UpdateFileType.updateFinish -> onUpdateStatusListener?.onSucceedCallBack()
            UpdateFileType.updateStop -> onUpdateStatusListener?.onStopCallback()
            UpdateFileType.updateFail -> onUpdateStatusListener?.onFailCallBack()
            else -> {}
        }
    }


    /**
     * Only updateing (re)subscribes to upload events; every other state drops the subscription.
     * Each label passed to clearEventCenter appears only in its log line.
     */
    fun ui(type: UpdateFileType) {
        when (type) {
            UpdateFileType.ready -> {
                clearEventCenter("3")
                readyUi()
            }
            UpdateFileType.updateing -> {
                addUpdateProgressCallback()
                updateingUi()
            }
            UpdateFileType.updateFinish -> {
                clearEventCenter("4")
                updateFinishUi()
            }
            UpdateFileType.updateStop -> {
                clearEventCenter("6")
                updateStopUi()
            }
            UpdateFileType.updateFail -> {
                clearEventCenter("5")
                updateFailUi()
            }else -> {
                clearEventCenter("2")
                noneUi()
            }
        }
    }

    /**
     * Detaching drops the subscription, so reattaching reads progress again and subscribes again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getProgress()
        addUpdateProgressCallback()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearEventCenter("7")
    }
}
