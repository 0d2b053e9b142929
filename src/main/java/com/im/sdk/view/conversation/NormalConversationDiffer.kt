/*
 * Tells RecyclerView's DiffUtil how conversation rows change. Rows match by chatId, and their
 * contents are equal when eight displayed fields match. A changed row gets a Bundle that names
 * only what differs, so the binder can update parts of the row instead of rebinding all of it.
 */
package com.im.sdk.view.conversation

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.im.sdk.view.vo.IMConversationVo

class NormalConversationDiffer : DiffUtil.ItemCallback<IMConversationVo>() {
    override fun areItemsTheSame(oldItem: IMConversationVo, newItem: IMConversationVo): Boolean {
        return oldItem.chatId == newItem.chatId
    }

    override fun areContentsTheSame(
        oldItem: IMConversationVo,
        newItem: IMConversationVo
    ): Boolean {
        // Every field compared here also has a branch in getChangePayload, so a row judged changed
        // always yields a non-empty payload.
        return newItem.aChatId == oldItem.aChatId && newItem.lastMid == oldItem.lastMid
            && newItem.dateUpdated == oldItem.dateUpdated
            && newItem.topTimeStamp == oldItem.topTimeStamp
            && newItem.onlyTwo == oldItem.onlyTwo
            && newItem.lastImMessage?.status == oldItem.lastImMessage?.status
            && newItem.targetUid == oldItem.targetUid
            && newItem.content == oldItem.content
    }

    override fun getChangePayload(oldItem: IMConversationVo, newItem: IMConversationVo): Any? {
        val bundle = Bundle()
        if (newItem.lastMid != oldItem.lastMid ||
            newItem.lastImMessage?.status != oldItem.lastImMessage?.status ||
            newItem.dateUpdated != oldItem.dateUpdated
        ) {
            // A new last message id, a new status on the last message or a new update time all go
            // under one key, which carries the whole new item.
            bundle.putParcelable("lastMessage", newItem)
        }
        if (newItem.targetUid != oldItem.targetUid || newItem.onlyTwo != oldItem.onlyTwo) {
            // A change in onlyTwo is also reported under this userId key, carrying the current
            // targetUid.
            bundle.putString("userId", newItem.targetUid)
        }
        if (newItem.aChatId != oldItem.aChatId) {
            bundle.putString("aChatId", newItem.aChatId)
        }
        if (newItem.topTimeStamp != oldItem.topTimeStamp) {
            // For example, if only topTimeStamp moves from 0 to 5, the bundle holds just isTop =
            // 5.
            bundle.putLong("isTop", newItem.topTimeStamp)
        }
        if (newItem.content != oldItem.content) {
            bundle.putString("content", newItem.content)
        }
        // An empty bundle returns null, meaning there is no partial payload, so the adapter does a
        // full bind.
        if (bundle.size() == 0) return null

        return bundle
    }

}
