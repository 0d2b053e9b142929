/*
 * Collects the members mentioned in an @ message and asks IMGroupMemberManager to refresh their
 * group info for the given chat.
 */
package com.im.sdk.view.message.cellview

import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.manager.IMGroupMemberManager

internal suspend fun IMAtMessageCellView.refreshAtGroupMember(
    items: List<AtMessageContentItem>?,
    aChatId: String
) {
    val groupMemberInfo = arrayListOf<Pair<String, String>>()
    items?.forEach {
        // Entries whose value is "@_all" are skipped, and a null value becomes an empty string.
        if (it.type == "u" && it.value != "@_all") {
            groupMemberInfo.add(Pair(aChatId, it.value ?: ""))
        }
    }

    // A null or empty items list, or one with no matching entries, returns here without calling
    // the manager.
    if (groupMemberInfo.isEmpty()) return

    IMGroupMemberManager.getInstance1().refreshGroupMemberInfos(
        groupMemberInfo, imContext,
        userDelegate
    )
}
