/*
 * Suspend wrapper handing the marker result list straight to the conversation DAO; nothing is
 * returned to the caller.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.view.vo.IMConversationMarkerResult

suspend fun InnerIMDataBase.updateConversationMarker(list: List<IMConversationMarkerResult>) {
    conversationDao().updateConversationMarker(list)
}
