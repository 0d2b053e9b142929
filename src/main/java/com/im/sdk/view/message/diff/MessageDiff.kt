package com.im.sdk.view.message.diff

import androidx.recyclerview.widget.DiffUtil
import com.im.sdk.view.vo.IMMessageVo

/**
 * Diff of two chat lists. Items are the same message when their mids match (IMMessageVo.equals);
 * contents are compared on the fields a partial rebind carries (status, send time, delete status).
 */
class MessageDiff(private val oldList: List<IMMessageVo>, private val newList: List<IMMessageVo>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.status == new.status && old.createTime == new.createTime && old.deleteStatus == new.deleteStatus
    }
}
