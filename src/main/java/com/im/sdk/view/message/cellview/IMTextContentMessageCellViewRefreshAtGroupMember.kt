package com.im.sdk.view.message.cellview

import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.manager.IMGroupMemberManager

// Refreshes the group member info of every user mentioned in the message, except "@_all".
internal suspend fun IMTextContentMessageCellView.refreshAtGroupMember(
    items: List<AtMessageContentItem>?,
    aChatId: String
) {
    val needAtSync = mutableListOf<Pair<String, String>>()
    items?.forEach { atItem ->
        if (atItem.type == "u" && atItem.value != "@_all") {
            // A user item with a null value is still queued, with an empty user id.
            needAtSync.add(Pair(aChatId, atItem.value ?: ""))
        }
    }
    // Nothing is requested when no user mentions remain after filtering.
    if (needAtSync.isEmpty()) return
    IMGroupMemberManager.getInstance1().refreshGroupMemberInfos(
        needAtSync,
        imContext,
        userDelegate
    )
}
