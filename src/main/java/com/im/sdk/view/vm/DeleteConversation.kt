/*
 * Deletes a conversation by handing its chat id, the context and the caller's settings to the
 * conversation manager.
 */
package com.im.sdk.view.vm

import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.config.IMUiSetting
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.view.vo.IMConversationVo

suspend fun deleteConversation(
    conversation: IMConversationVo,
    imContext: IMSdk.IMSDKContext,
    oss: OSS?,
    imDelegate: IMSdk.IMDelegate?,
    imUiSetting: IMUiSetting
) {
    // A null chat id is passed on as an empty string.
    IMConversationManager.delete(conversation.chatId?:"", imContext,oss, imDelegate,imUiSetting)
}
