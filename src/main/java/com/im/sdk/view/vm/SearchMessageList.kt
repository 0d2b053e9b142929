/*
 * Builds a message id from a search hit, finds its stored index, and loads one page from the top
 * side and one from the bottom side of it. The two pages are joined and emitted together with
 * their sizes, so the UI can place the hit within the list.
 */
package com.im.sdk.view.vm

import androidx.lifecycle.LiveDataScope
import com.im.sdk.IMSdk
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.cache.getAk
import com.im.sdk.id.MessageId
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.ChatView
import com.im.sdk.view.vo.IMMessageVo

suspend fun getSearchMessageList(
    scope: LiveDataScope<Triple<Int, List<IMMessageVo>, Int>>,
    imContext: IMSdk.IMSDKContext,
    amid: String,
    model: ChatMessageViewModel,
    chatId: String?,
    uiSetting: IMUiSetting?,
    delegate: ChatView.ChatDelegate?
) {
    // The mid is built from amid together with the getAk value for this context.
    val mid = MessageId.create(amid, getAk(imContext))
    val msgIndex = IMMessageManager.getInstance().queryMessageIndexByMid(mid,imContext)
    val list1 = model.messageInterface.loadMoreMessagesFromTop(
        lastMessageId = msgIndex ?: Long.MAX_VALUE,
        chatId = chatId,
        imContext = imContext,
        uiSetting = uiSetting,
        delegate = delegate
    ).toMutableList()
    // This is captured before the bottom page is appended, so the first number marks where the
    // bottom part starts in the joined list.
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
