/*
 * Deletes one chat's conversation from the user database and then asks the view model to reload
 * its chat ids. An empty shared user id reports TOKEN_EXPIRE to the delegate and skips both steps.
 */
package com.im.sdk.view

import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.id.ChatId

/***
 * 删除消息文件夹
 */
internal suspend fun IMSdk.IMSDKContext.runRemoveFolder(
    model: IMConversationViewModel,
    aChatId: String,
) {
    val shareUid = getShareUserId(this)
    if (shareUid.isEmpty()) {
        model.imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
        return
    }
    val ak = getAk(this)
    val chatId= ChatId.create(aChatId,ak)
    // The chat id is wrapped in a one-element set for the bulk-delete DAO call. The delete comes
    // before getChatIds, so the reload reads the database after the row is gone.
    getIMDataBase(userDbQueue).conversationDao().clearConversationByChatIds(setOf(chatId))
    //更新会话列表
    model.getChatIds()

}
