/*
 * Fetches one conversation by chat id, converts the first result to a view object and emits it
 * into the LiveData scope.
 */
package com.im.sdk.view.vm

import androidx.lifecycle.LiveDataScope
import com.im.sdk.IMSdk
import com.im.sdk.config.IMUiSetting
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.view.vo.IMConversationVo
import com.im.sdk.view.vo.transform

suspend fun getCurrentConversation(
    scope: LiveDataScope<IMConversationVo?>,
    chatId: String,
    imContext: IMSdk.IMSDKContext,
    uiSetting: IMUiSetting
) {
    val conversationList = IMConversationManager.getConversationInfo(setOf(chatId), imContext,imUiSetting = uiSetting);
    val i= conversationList?.firstOrNull()
    // A null list and an empty list both lead to emitting null.
    val conversation = if(conversationList!=null && i!=null){
        i.transform(imContext)
    }else{
        null
    }
    scope.emit(conversation)
}
