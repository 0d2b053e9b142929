package com.im.sdk.view.vm

import com.im.sdk.IMSdk
import com.im.sdk.db.cache.getAk
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMMessageSendManager

// 发送转发消息
internal suspend fun suspend_sendForwardMessage(aChatIds: List<String>, mids: List<String>, seed: String, imContext: IMSdk.IMSDKContext) {
    // Every id is built before the first send, with the same ak.
    val chatIds = aChatIds.map {
        ChatId.create(it,imContext.getAk());
    }.toList()
    // Sends run one chat at a time, in list order.
    for (chatId in chatIds) {
        IMMessageSendManager.getInstance().sendForwardMessage(chatId,mids,seed,imContext)
    }
}
