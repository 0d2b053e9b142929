/*
 * Sends a mute or unmute update for one chat through IMConversationManager and reports the outcome
 * to the caller's MuteChatCallBack. With no shared user id, the delegate gets TOKEN_EXPIRE and
 * neither callback method fires.
 */
package com.im.sdk.view

import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMConversationManager

//更新免打扰
internal suspend fun IMSdk.IMSDKContext.runMuteConversation(
    model: IMConversationViewModel,
    aChatId: String,
    isMute: Boolean,
    callBack: IMConversationViewModel.MuteChatCallBack
){
    val shareUid = getShareUserId(this)
    if (shareUid.isEmpty()) {
        model.imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
        return
    }
    val ak=getAk(this)
    val chatId= ChatId.create(aChatId,ak)
    // The flag is inverted into a number, so isMute = true sends 0 and isMute = false sends 1.
    val limitTasks = if (isMute) 0 else 1

    // Exactly one of onError or onSucc fires per completed update. On failure, code and message
    // are null when the result carries no throwable.
    when(val result= IMConversationManager.updateMute( chatId, limitTasks,this)) {
        is ResponseResult.Failure -> {
            callBack.onError(result.throwable?.code,result.throwable?.message)
        }
        is ResponseResult.Success -> {
            callBack.onSucc()
        }
    }
}
