/*
 * Replaces the view model's subtitle list with one entry per given chat id, each carrying an empty
 * subtitle string. This runs only while a shared user id exists.
 */
package com.im.sdk.view

import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.view.vo.IMConversationSubTitle

//移除会话副标题
internal suspend fun IMSdk.IMSDKContext.runRemoveConversationSubTitle(
    model: IMConversationViewModel,
    chatIds: Set<String>,
){
    val shareUid = getShareUserId(this)
    if (shareUid.isEmpty()) {
        model.imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
        return
    }
    // An empty set leaves the current subtitles untouched.
    if (chatIds.isEmpty()) return

    model.conversationSubTitle =
        chatIds.map {
            // For example, ids {"a", "b"} produce two entries, ("a", "") and ("b", "").
            IMConversationSubTitle(it,"")
        }.toMutableList()
}
