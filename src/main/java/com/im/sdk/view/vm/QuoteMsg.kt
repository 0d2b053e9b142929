/*
 * Loads the messages around a quoted message: it finds the message's stored index by mid, loads
 * one page from the top side and one from the bottom side of that index, joins them, and emits the
 * joined list with both page sizes.
 */
package com.im.sdk.view.vm

import androidx.lifecycle.LiveDataScope
import com.im.sdk.IMSdk
import com.im.sdk.config.IMUiSetting
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.ChatView
import com.im.sdk.view.vo.IMMessageVo

suspend fun getQuoteMsg(
    scope: LiveDataScope<Triple<Int, List<IMMessageVo>, Int>>,
    mid: String,
    imContext: IMSdk.IMSDKContext,
    model: ChatMessageViewModel,
    chatId: String?,
    uiSetting: IMUiSetting?,
    delegate: ChatView.ChatDelegate?
) {
    // With no index found, Long.MAX_VALUE is used as the anchor for both loads.
    val msgIndex = IMMessageManager.getInstance().queryMessageIndexByMid(mid, imContext)
    val list1 = model.messageInterface.loadMoreMessagesFromTop(
        lastMessageId = msgIndex ?: Long.MAX_VALUE,
        chatId = chatId,
        imContext = imContext,
        uiSetting = uiSetting,
        delegate = delegate
    ).toMutableList()
    // The size is taken before appending, so the triple reads (top count, joined list, bottom
    // count); for example, 20 and 5 give (20, 25 messages, 5).
    val size = list1.size
    val list2 = model.messageInterface.loadMoreMessagesFromBottomHaveMe(
        lastMessageId = msgIndex ?: Long.MAX_VALUE,
        chatId = chatId,
        imContext = imContext,
        uiSetting = uiSetting,
        delegate = delegate
    )
    list1.addAll(list2)
    scope.emit(Triple(size, list1, list2.size))
}
