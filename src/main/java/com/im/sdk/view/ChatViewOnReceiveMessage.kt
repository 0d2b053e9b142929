/*
 * Refreshes the chat list when a message event arrives. Under the view's mutex it snapshots the
 * adapter rows, loads the event's messages and lets the optional strategy merge them into a map
 * keyed by mid. Then, on the main thread, it either replaces and appends rows or drops the event's
 * mids. Every branch that reaches the update computes a DiffUtil result against the snapshot,
 * publishes it and may scroll to the bottom.
 */
package com.im.sdk.view

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.ThreadUtils
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.logic.helper.IMMessageHelper
import com.im.sdk.view.ext.gone
import com.im.sdk.view.logic.IMChatMessageImpl
import com.im.sdk.view.message.diff.MessageDiff
import com.im.sdk.view.message.status.MessageStatusFactory
import com.im.sdk.view.vo.IMMessageVo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun ChatView.onReceiveMessage(
    dataMids: Set<String>,
    data: IMMessageEvent.EventData
) {
    // The mutex serializes events, so each snapshot already holds the rows published by the
    // previous event.
    mutex.withLock {
        // Snapshot of the adapter's current items
        val cursor = CopyOnWriteArrayList(adapter.submitList as MutableList<*>)
            .map { it as IMMessageVo }
            .toMutableList()
        // Null mids become "" so that the list keeps one entry per snapshot row, in the same
        // order.
        val oriMids = cursor.map { it.mid ?: "" }.toMutableList()
        val messages =
            IMChatMessageImpl().getMessages(chatId, dataMids, imSdk.imContext, imUiSetting, delegate).toMutableList()

        // The loaded messages go through group-notice handling before the strategy sees them.
        IMMessageHelper.handleGroupNoticeMessages(
            messages,
            imSdk.imContext,
            mChatViewInnerDelegate
        )

        val dataMessageList =
            messageEventStrategy?.onReceiveMessages(
                aChatId,
                chatId,
                oriMids,
                messages,
                mChatMessageViewModel,
                imSdk.imContext
            ) ?: run {
                // With no strategy, the only reaction is a full reload on the UI thread for the
                // first local outgoing message still sending. The function then returns without
                // any diff.
                to_loop@ for (it in messages) {
                    if (it.isOutMessage && it.isLocalSend == true) {
                        if (it.isSending()) {
                            ThreadUtils.runOnUiThread {
                                highLightAMid = ""
                                loadMessageList(fromSendMsg = true)
                            }
                            break@to_loop
                        }
                    }
                }
                return@withLock
            }

        // All adapter, animator and view changes below run on the main thread.
        withContext(Dispatchers.Main) {
            var itemsTemp = mutableSetOf<IMMessageVo>()
            var changeMessageList = listOf<IMMessageVo>()
            var hasChangeSend = false
            var followers = listOf<IMMessageVo>()
            // A non-empty map means rows were added or updated. An empty map treats the event's
            // mids as rows to remove.
            if (dataMessageList.isNotEmpty()) {
                val addItemList = mutableListOf<IMMessageVo>()
                val markDataList = dataMessageList.values
                // These are the merged messages not equal to any snapshot row, that is, new rows
                // or changed versions of shown ones.
                changeMessageList = (markDataList - cursor.toSet()).toMutableList()
                // any stops at the first local outgoing message, so hasChangeSend ends true only
                // if one exists.
                changeMessageList.any {
                    hasChangeSend = it.isOutMessage && it.isLocalSend == true
                    hasChangeSend
                }
                // Messages already shown are replaced in place
                val updateList = markDataList.intersect(cursor.toSet())
                updateList.forEach { mark ->
                    val index = cursor.indexOf(mark)
                    // The replacement comes from the map by mid, so a mark with a null mid is
                    // skipped.
                    if (index < 0) return@forEach

                    val replace = mark.mid?.let { dataMessageList[it] } ?: return@forEach
                    val ori = cursor[index]
                    cursor[index] = replace
                    val bundle = Bundle()
                    // The bundle is a partial-bind payload: only the fields that differ get a key.
                    if (replace.status != ori.status) {
                        bundle.putInt("MessageStatus", replace.status)
                        MessageStatusFactory.create(ori.status)
                            .startSignal(replace.status, imUiSetting)
                    }
                    if (replace.createTime != ori.createTime) {
                        bundle.putLong("SendTime", replace.createTime)
                    }
                    if (replace.deleteStatus != ori.deleteStatus) {
                        bundle.putInt("MessageDelStatus", replace.deleteStatus)
                    }
                    if (replace.isTranslate != ori.isTranslate || replace.translateStatus != ori.translateStatus ||
                        replace.translateContent != ori.translateContent) {
                        bundle.putBoolean("Translate", true)
                    }
                    adapter.notifyItemChanged(index, bundle)
                    // A sent row is bound before its send is confirmed, with no display time: its avatar and name follow the day set then
                    if (replace.displayTime != ori.displayTime) followers = followers + replace
                }
                // mutableSetOf keeps insertion order and collapses equal rows.
                itemsTemp.addAll(cursor)
                val lastMessage = cursor.lastOrNull()
                // Only messages newer than the last row are appended. For example, with a last
                // messageId of 50, 51 is added and 49 is dropped. An empty snapshot uses 0 as the
                // threshold.
                changeMessageList.forEach {
                    if (it.messageId > (lastMessage?.messageId
                            ?: 0L)) addItemList.add(it)
                }
                itemsTemp.addAll(addItemList)
                // Changed messages are reported as browsed.
                markReceiveMessageBrowsed(changeMessageList)
            } else {
                val removeItemList = cursor.filter {
                    data.mids?.contains(it.mid) == true
                }
                val snapshotList = (cursor - removeItemList.toSet()).toMutableList()
                itemsTemp = snapshotList.toMutableSet()
                // The row after a removed one has another row above it now: its avatar and name follow that row
                followers = removeItemList.mapNotNull { cursor.getOrNull(cursor.indexOf(it) + 1) } - removeItemList.toSet()
                guideDismiss(data.mids)
                stopPlayByRevoke(data.mids)

                // The animator is switched to its removal mode before the diff is dispatched.
                itemAnimator.setDataTypeRemove()
                setIsHaveItemAnimator()
            }
            try {
                // When the user's own send changed, the animator setting is left as it is.
                if (!hasChangeSend) setIsHaveItemAnimator()
                updateBrowsedMessageId(itemsTemp.toList())
                // The old list is the snapshot with in-place replacements already applied, and
                // move detection is on.
                val diffRet = MessageDiff(cursor, itemsTemp.toList()).run {
                    DiffUtil.calculateDiff(this, true)
                }
                // submitList still holds the old rows here, so a larger new list selects the add
                // animation.
                if (adapter.submitList.size < itemsTemp.size) {
                    itemAnimator.setDataTypeAdd()
                }
                // The data is swapped before dispatching, so the diff callbacks bind the new rows.
                adapter.update(itemsTemp.toList())
                diffRet.dispatchUpdatesTo(adapter)
                followers.forEach { adapter.notifyItemChanged(itemsTemp.indexOf(it)) }
                if (itemsTemp.isEmpty()) {
                    mBinding.notSeeMarkBtn.gone()
                    return@withContext
                }
                if (changeMessageList.isEmpty()) return@withContext
                // A user scrolled away from the bottom stays in place unless their own send
                // changed.
                if (mBinding.chatMessageListView.canScrollVertically(1) && !hasChangeSend) return@withContext
                Log.w(ChatView.TAG, "onReceiveMessage: diff: ${changeMessageList.size}")
                val layoutManager = mBinding.chatMessageListView.layoutManager
                // The layout state is saved and restored before jumping to the last item.
                val state = layoutManager?.onSaveInstanceState()
                layoutManager?.onRestoreInstanceState(state)
                layoutManager?.scrollToPosition(adapter.itemCount - 1)
                clearGuide()
                // With fewer than 20 rows the unseen-messages button is hidden.
                if (itemsTemp.size < 20) mBinding.notSeeMarkBtn.gone()
                if (mBinding.notSeeMarkBtn.visibility == View.VISIBLE) {
                    mBinding.notSeeMarkBtn.seeHistoryMessage()
                }
                mBinding.scrollBottomBtn.gone()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
