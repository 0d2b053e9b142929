/*
 * Provides the message-browse database operations as suspend calls that run through a DBQueue.
 * Each method of the nested DAO wraps a call on InnerIMDataBase.messageBrowseDao() in a named
 * DBQueueTask and hands it to queue.en. The interface declares the same operations as plain
 * blocking calls. The outer class is only a lazily created singleton holder.
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

class IMMessageBrowseDb private constructor() {
    companion object {
        /**
         * The SYNCHRONIZED lazy mode locks the first initialization, so threads that race on first
         * access still get one shared instance.
         */
        val instance: IMMessageBrowseDb by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            IMMessageBrowseDb()
        }
    }

    /**
     * The DAO does not use the outer singleton; each instance works only on the queue passed to
     * its constructor.
     */
    class IMMessageBrowseDbDao constructor(private val queue: DBQueue<InnerIMDataBase>) {
        /**
         * The nullable list and its nullable entries are passed to the database unchanged.
         */
        suspend fun updateMessageToBrowsed(mids: List<String?>?) =
            queue.en(DBQueueTask("IMMessageBrowseDbDao_updateMessageToBrowsed") {
                it.messageBrowseDao().updateMessageToBrowsed(mids)
            })

        suspend fun getPreviousBrowseIndexInConversation(chatId: String?) =
            queue.en(DBQueueTask("IMMessageBrowseDbDao_getPreviousBrowseIndexInConversation + $chatId") {
                it.messageBrowseDao().getPreviousBrowseIndexInConversation(chatId)
            })

        /**
         * The Long? returned by getPreviousBrowseIndexInConversation has the same type as
         * previousBrowseIndex, so it can be passed straight in.
         */
        suspend fun getMaxUnBrowseMessageIndex(
            previousBrowseIndex: Long?,
            chatId: String?,
        ) = queue.en(DBQueueTask("IMMessageBrowseDbDao_getMaxUnBrowseMessageIndex + $chatId") {
            it.messageBrowseDao().getMaxUnBrowseMessageIndex(previousBrowseIndex, chatId)
        })

        suspend fun updateConversationLastBrowseIndex(index: Long, chatId: String?) =
            queue.en(DBQueueTask("IMMessageBrowseDbDao_updateConversationLastBrowseIndex +$chatId") {
                it.messageBrowseDao().updateConversationLastBrowseIndex(index, chatId)
            })

        suspend fun getCurrentBrowseIndex(
            maxUnBrowseIndex: Long?,
            previousBrowseIndex: Long?,
            chatId: String?,
        ) = queue.en(DBQueueTask("IMMessageBrowseDbDao_getCurrentBrowseIndex + $chatId") {
            it.messageBrowseDao().getCurrentBrowseIndex(maxUnBrowseIndex, previousBrowseIndex, chatId)
        })

        suspend fun getAvailableSequence(serverSequence: Long?) =
            queue.en(DBQueueTask("IMMessageBrowseDbDao_getAvailableSequence") {
                it.messageBrowseDao().getAvailableSequence(serverSequence)
            })
    }

    /**
     * These methods do not suspend, so callers get suspension from the queue wrappers above.
     */
    interface InnerIMMessageBrowseDbDao {
        fun getPreviousBrowseIndexInConversation(chatId: String?): Long?
        fun getMaxUnBrowseMessageIndex(
            previousBrowseIndex: Long?,
            chatId: String?,
        ): Long?

        fun updateConversationLastBrowseIndex(index: Long, chatId: String?)

        /**
         * Unlike the other lookups, this one declares a non-null entity result.
         */
        fun getCurrentBrowseIndex(
            maxUnBrowseIndex: Long?,
            previousBrowseIndex: Long?,
            chatId: String?,
        ): IMMessageEntity

        fun getAvailableSequence(serverSequence: Long?): Long?

        fun updateMessageToBrowsed(mids: List<String?>?)

    }
}
