package com.im.sdk.view.vm

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMMessageSendManager

// 发送转发消息
internal suspend fun suspend_sendForwardMessage(aChatIds: List<String>, mids: List<String>, seed: String, imContext: IMSdk.IMSDKContext) {
    // Sends run one chat at a time, in list order; the send manager makes each chatId from its aChatId.
    for (aChatId in aChatIds) {
        IMMessageSendManager.getInstance1().sendForwardMessage(aChatId,mids,seed,imContext)
    }
}
