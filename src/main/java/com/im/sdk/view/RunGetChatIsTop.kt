/*
 * Looks up the locally stored group conversation for a chat and passes it to the view model's
 * top-status notifier on the main thread. An empty shared user id stops the call early. In that
 * case the delegate gets TOKEN_EXPIRE and onCallBack is never invoked.
 */
package com.im.sdk.view

import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMConversationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//获取置顶信息
internal suspend fun IMSdk.IMSDKContext.runGetChatIsTop(
    model: IMConversationViewModel,
    aChatId: String,
    onCallBack: (Boolean) -> Unit,
){
    val shareUid = getShareUserId(this)
    if (shareUid.isEmpty()) {
        model.imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
        return
    }
    val ak=getAk(this)
    // The raw chat id string is combined with the ak value to form the ChatId key used for the
    // lookup.
    val chatId= ChatId.create(aChatId,ak)
    val conversion=IMConversationManager.getGroupConversation(chatId,this)
    // The switch to Main makes notifyChatIsTop, and with it the caller's callback, run on the UI
    // thread.
    withContext(Dispatchers.Main){
        model.run {
            notifyChatIsTop(onCallBack,conversion)
        }

    }
}
