/*
 * Replaces the view model's conversation marker list with one IMConversationMarker per given chat
 * id. This runs only while a shared user id exists.
 */
package com.im.sdk.view

import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.view.vo.IMConversationMarker

//移除会话标记
internal suspend fun IMSdk.IMSDKContext.runRemoveConversationMarker(
    model: IMConversationViewModel,
    chatIds: Set<String>,
){
    val shareUid = getShareUserId(this)
    if (shareUid.isEmpty()) {
        model.imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
        return
    }
    // An empty set returns here, so the existing markers stay as they were instead of becoming an
    // empty list.
    if (chatIds.isEmpty()) return

    // Assignment replaces the whole list. Markers for ids not in the set are dropped.
    model.conversationMarker =
        chatIds.map {
            IMConversationMarker(it)
        }.toMutableList()
}
