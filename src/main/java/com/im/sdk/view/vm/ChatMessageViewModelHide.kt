/*
 * Hides one conversation on the caller's coroutine, in a fixed order: read state and receipts
 * first, then the draft, then the conversation entry.
 */
package com.im.sdk.view.vm

import com.im.sdk.IMSdk
import com.im.sdk.config.IMUiSetting
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMMessageDraftManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.logic.IMChatMessageImpl
import com.im.sdk.view.vo.IMConversationVo

/**
 * 从会话列表中隐藏会话。
 * 1. 将会话设为已读，有已读的消息时向对端发送已读回执。
 * 2. 隐藏本地的草稿。
 * 3. 隐藏会话
 */
internal suspend fun ChatMessageViewModel.runHide(conversation: IMConversationVo,imContext: IMSdk.IMSDKContext,imUiSetting: IMUiSetting) {
    IMMessageManager.getInstance().let {
        // A null chatId becomes an empty string here and in every call below, so all steps act on
        // the same key.
        val mids=it.setChatISRead(conversation.chatId ?: "",imContext)
        // Receipts are sent only when marking read returned at least one message id.
        if (!mids.isNullOrEmpty()){
            IMChatMessageImpl().sendReadReceiptMessage(conversation.aChatId, conversation.chatId ?: "", mids.toList(),imContext,imUiSetting)
        }
    }
    // lastMid is read from the view object and passed on to setConversationHide.
    val lastMid = conversation.lastMid
    IMMessageDraftManager.getInstance().setDraftMessageHide(conversation.chatId ?: "",imContext)
    IMConversationManager.setConversationHide(conversation.chatId ?: "",lastMid, imContext)

}
