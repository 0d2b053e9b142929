/*
 * Merges remote message statuses into the local database for mids already stored locally, then
 * sends one change event per chat listing the enabled messages the response touched.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.api.MessageStatusResponse
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun refreshStatusUpdate(
    messageStatusResponse: MessageStatusResponse?,
    localMessageStatusMap: Map<String, Int>,
    imContext: IMSdk.IMSDKContext,
    enableMessages: List<IMMessageEntity>
) {
    val messageStatusMap =
        messageStatusResponse?.items?.filter {
            // Entries with status 0 are dropped; a null status is kept and later counts as 0.
            it.status == null || it.status != 0
        }?.associateBy { it.mid }
    messageStatusMap?.keys?.chunked(1000)?.forEach { sub ->
        sub.forEach {
            val newStatus = messageStatusMap[it]?.status ?: 0
            val oldStatus = localMessageStatusMap[it]
            // Mids absent from the local map are skipped.
            if (oldStatus != null) {
                // merge the remote status bits into the locally stored ones
                val delStatus = oldStatus or newStatus
                getIMDataBase(imContext.userDbQueue).messageDao().updateDelStatus(
                    it,
                    delStatus
                )
            }
        }
    }

    enableMessages.filter {
        messageStatusMap?.contains(it.mid) ?: false
    }.groupBy {
        it.chatId
    }.forEach {
        IMMessageEvent.send(it.value.map { message -> message.mid }.toSet(), it.key)
    }
}
