/*
 * Tracks which chat messages are selected in multi-select mode, in one process-wide list held by
 * the ChatMessageMultipleSelect object. setup clears that state and registers an observer whose
 * onDestroy clears it again, so a selection does not outlive the screen that owns the lifecycle.
 * show connects the operator view's delete and forward buttons to the current selection. When
 * clicked, the selection is filtered by canDelete or canForward and only a non-empty result
 * reaches the caller's callback. filterDb drops selected messages that the database lookup no
 * longer returns.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.dialog.IMDialogCommon
import com.im.sdk.view.ext.visible
import com.im.sdk.view.vo.IMMessageVo
import razerdp.widget.QuickPopup

/**
 * Keeps no state of its own; the shared object holds all selection state.
 */
class IMChatMessageMultipleSelectObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Resets the mode flag and the list and dismisses any popup when the owning screen goes
        // away.
        ChatMessageMultipleSelect.clear()
    }

    /**
     * A Kotlin object, so every caller reads and writes the same selection.
     */
    object ChatMessageMultipleSelect {
        /**
         * Holds the time multi-select was last switched on, and isHaveAnimation reads it; it stays
         * 0 until the first enable.
         */
        private var enableTime: Long = 0
        private var mQuickPopup: QuickPopup? = null

        var isEnableMultipleSelect = false
            set(value) {
                field = value
                // Only switching on records the time; switching off leaves enableTime unchanged.
                if (value) {
                    enableTime = System.currentTimeMillis()
                }
            }

        val isHaveAnimation: Boolean
            get() {
                // Gives true during the first 300 ms after enabling: enabled at 10,000 ms, a read
                // at 10,250 gives 250 < 300, so true, and a read at 10,300 gives false.
                return System.currentTimeMillis() - enableTime < 300
            }

        /**
         * Kept in insertion order, and select does no duplicate check, so callers check contains
         * first.
         */
        private val selectMessageList: MutableList<IMMessageVo> = mutableListOf()

        val allSelectMessages: List<IMMessageVo>
            get() {
                // Returns the backing list itself, so later select and unSelect calls show through
                // it.
                return selectMessageList
            }


        fun unSelect(message: IMMessageVo) {
            // Removes only the first element equal to message.
            selectMessageList.remove(message)
        }

        fun unSelect(mid: String) {
            // Keeps every entry whose mid differs, so all entries with this mid go, duplicates
            // included. An entry with a null mid is always kept.
            val filter = selectMessageList.filter { it.mid != mid }.toMutableList()
            selectMessageList.clear()
            selectMessageList.addAll(filter)
        }

        fun select(message: IMMessageVo) {
            // Neither the limit nor duplicates are checked here; callers use maxLimit and contains
            // first.
            selectMessageList.add(message)
        }

        fun contains(message: IMMessageVo): Boolean {
            return selectMessageList.contains(message)
        }

        fun maxLimit(): Boolean {
            // With 999 selected this returns false and a 1000th can be added; at 1000 it shows the
            // toast and returns true.
            if (selectMessageList.size >= 1000) {
                ToastUtils.showShort(R.string.select_max, 1000)
                return true
            } else {
                return false
            }
        }

        fun show(
            selectView: IMSelectMessageOperatorView,
            isForwardEnable: Boolean = true,
            onDelete: (selectMessages: List<IMMessageVo>) -> Unit,
            onForward: (selectMessages: List<IMMessageVo>) -> Unit
        ) {
            // Each call replaces both click listeners on the view.
            selectView.visible()
            selectView.setOnDelMessageClick(object :
                IMSelectMessageOperatorView.OnDelMessageClick {
                override fun onDel() {
                    // Filters at click time, so messages that cannot be deleted are dropped
                    // silently and an all-undeletable selection does nothing.
                    val filter = selectMessageList.filter {
                        it.canDelete()
                    }.toMutableList()
                    if (filter.isNotEmpty())
                        onDelete.invoke(filter)
                }

            })
            selectView.setOnForwardMessageClick(object :
                IMSelectMessageOperatorView.OnForwardMessageClick {
                override fun onForward() {
                    // When forwarding is disabled the click is ignored.
                    if (isForwardEnable.not())
                        return
                    val filter = selectMessageList.filter {
                        it.canForward()
                    }.toMutableList()
                    if (filter.isNotEmpty())
                        onForward.invoke(filter)
                }
            })
        }

        private fun showDeleteTips(
            context: Context,
            onDelete: (selectMessages: List<IMMessageVo>) -> Unit,
            onClear: () -> Unit
        ) {
            val param = context.getString(R.string.operate_fail)
            val dialog = IMDialogCommon(context)
            dialog.setConfirmTextColor(R.color.theme_color_red)
            dialog.setCancelClickListener {

            }
            dialog.setConfirmClickListener {
                val filter = selectMessageList.filter {
                    it.canDelete()
                }
                // On confirm, passes the deletable subset, or calls onClear when none of the
                // selection is deletable.
                if (filter.isNotEmpty()) onDelete.invoke(filter.toMutableList()) else onClear.invoke()
            }
            dialog.show(param, null, context.getString(R.string.string_ok))
        }

        private fun showForwardTips(
            context: Context,
            onForward: (selectMessages: List<IMMessageVo>) -> Unit,
            onClear: () -> Unit
        ) {
            val dialog = IMDialogCommon(context)
            dialog.setConfirmTextColor(R.color.theme_color_red)
            dialog.setCancelClickListener {

            }
            dialog.setConfirmClickListener {
                val filter = selectMessageList.filter {
                    it.canForward()
                }
                // Confirm passes the forwardable subset, or calls onClear when there is none.
                if (filter.isNotEmpty()) onForward.invoke(filter.toMutableList()) else onClear.invoke()
            }
            dialog.show("", null, context.getString(R.string.string_ok))
        }

        fun show() {

        }

        fun clear() {
            // Goes through the setter, which leaves enableTime untouched for false.
            isEnableMultipleSelect = false
            selectMessageList.clear()
            // Detaches the listener first, so the dismiss below runs with no listener attached.
            mQuickPopup?.onDismissListener = null
            mQuickPopup?.dismiss()
            mQuickPopup = null
        }

        fun resetSelectList() {
            // Unlike clear, this keeps multi-select mode on and leaves the popup alone.
            selectMessageList.clear()
        }

        internal suspend fun filterDb(imContext: IMSdk.IMSDKContext) {
            // map builds a separate list of mids first, so unSelect rebuilding the selection
            // inside the loop does not disturb the iteration; a null mid is queried as "".
            allSelectMessages.map {
                it.mid ?: ""
            }.toList().forEach {
                IMMessageManager.getInstance().queryMessagesByMid(it, imContext).let { message ->
                    if (message.mid.isEmpty()) {
                        unSelect(it)
                    }
                }
            }
        }
    }

    companion object {
        fun setup(lifecycle: Lifecycle) {
            // Clears first, so a new screen starts empty even if an earlier owner's onDestroy has
            // not run.
            ChatMessageMultipleSelect.clear()
            lifecycle.addObserver(IMChatMessageMultipleSelectObserver())
        }
    }
}
