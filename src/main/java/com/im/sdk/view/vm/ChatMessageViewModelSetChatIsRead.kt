/*
 * Marks a chat read through the message manager, then sends a read receipt for the message ids
 * that call returns.
 */
package com.im.sdk.view.vm

import com.im.sdk.IMSdk
import com.im.sdk.config.IMUiSetting
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.logic.IMChatMessageImpl

// 设置会话已读
internal suspend fun suspend_setChatIsRead(chatId:String,imContext:IMSdk.IMSDKContext,aChatId:String,imUiSetting: IMUiSetting) {
    val mids = IMMessageManager.getInstance().setChatISRead(chatId = chatId,imContext = imContext)
    // A null or empty result sends no receipt.
    if (!mids.isNullOrEmpty()){
        IMChatMessageImpl().sendReadReceiptMessage(aChatId,chatId,mids.toList(),imContext, imUiSetting = imUiSetting)
    }
}
