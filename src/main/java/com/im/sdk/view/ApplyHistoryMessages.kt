/*
 * Adds a page of older messages to the start of the chat list, leaving out any already shown. An
 * empty page turns pull-to-refresh off. In both cases it stops the loading animation and ends the
 * refresh.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal fun ChatView.applyHistoryMessages(messageList : List<IMMessageVo>){
    // A page of 20 or more means more history may remain.
    isHasMoreHistoryMessage = messageList.size >= 20
    if (messageList.size > 0) {
        mPowerfulStickyDecoration?.clearCache()
        // 把历史消息排布在当前消息的前面
        val lastFirstItem = adapter.submitList.isNotEmpty()
        // Set difference drops messages equal to ones already in the list.
        val messageConvertList = messageList - (adapter.submitList as List<IMMessageVo>).toSet()

        adapter.submitList.addAll(0, messageConvertList)
        if (lastFirstItem) {
            adapter.notifyItemChanged(0)
        }
        adapter.notifyItemRangeInserted(0, messageConvertList.size)
    } else {
        //说明此时没有更多的消息了，隐藏这个"下拉刷新"
        mBinding.refreshLayout.setEnableRefresh(false)
    }
    mBinding.loadingLottieView.cancel()
    mBinding.refreshLayout.finishRefresh()
}
