/*
 * Suspending helpers that read and write conversations and group sequences, plus registration of
 * conversation-info listeners. Each database call fetches the database anew through the context's
 * userDbQueue, so it runs against whichever database that queue yields at the time.
 */
package com.im.sdk.db.dao

import androidx.lifecycle.LifecycleOwner
import com.im.common.db.event.EventCenter
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.event.IMConversationInfoEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMConversationEntity

object ConversationDbManager {

    suspend fun loadMoreConversations(timeStamp: Long?, count: Int, imContext: IMSDKContext): List<IMConversationEntity> {
        return imContext.userDbQueue.getIMDataBase().conversationDao().loadMoreConversations(timeStamp, count)
    }

    suspend fun queryConversations(chatIds: Set<String>, imContext: IMSDKContext): List<IMConversationEntity>? {
        // Gives the same result as queryRawConversations.
        return queryRawConversations(chatIds, imContext)
    }

    suspend fun queryRawConversations(chatIds: Set<String>, imContext: IMSDKContext): List<IMConversationEntity>? {
        return imContext.userDbQueue.getIMDataBase().conversationDao().queryConversationList(chatIds)
    }

    /** The chat ids among chatIds that are stored as conversations. */
    suspend fun queryExistChat(chatIds: List<String>, imContext: IMSDKContext): List<String> {
        // A null DAO result becomes an empty list, so callers can iterate without a check.
        return imContext.userDbQueue.getIMDataBase().conversationDao().queryExistConversationIds(chatIds) ?: emptyList()
    }

    /** The chat ids among chatIds whose group sequence is stored already. */
    suspend fun localConversationSeqIds(chatIds: List<String>, imContext: IMSDKContext): List<String> {
        // Reads the group sequence table, not the conversations table.
        return imContext.userDbQueue.getIMDataBase().groupSequenceDao().queryGroupIds(chatIds)
    }

    suspend fun insertGroupConversation(entity: IMConversationEntity, imContext: IMSDKContext) {
        imContext.userDbQueue.getIMDataBase().conversationDao().insertGroupConversation(entity)
    }

    fun addConversationInfoCallback(
        lifecycleOwner: LifecycleOwner?,
        callback: IMConversationInfoEvent.ConversationInfoListener
    ): EventCenter<IMConversationInfoEvent> {
        // The callback is wrapped in a new IMConversationInfoEvent and added to the EventCenter
        // for lifecycleOwner, and that EventCenter is returned to the caller.
        return EventCenter.handle(lifecycleOwner).addCallback(IMConversationInfoEvent().observe(callback))
    }
}
