/*
 * Wraps full-text search operations on message content (single and batch insert, index rebuild,
 * keyword search, keyword-to-map search) as suspend calls. Each suspend method wraps one call on
 * the database's ftsMessageDao() in a DBQueueTask and submits it with queue.en, which returns a
 * nullable form of the call's result. The database is reached only through the supplied DBQueue.
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.model.IMFtsMessageContentEntity
import com.im.sdk.logic.vo.IMSearchMessageMap

/**
 * Full-text search access to message contents; every call is run through the database queue.
 */
class IMFtsMessageDb private constructor() {
    companion object {
        /**
         * Lazy synchronized init creates a single instance even on concurrent first access.
         */
        val INSTANCE: IMFtsMessageDb by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IMFtsMessageDb()
        }
    }

    /**
     * Non-suspend operations with non-null results, mirrored one-to-one by the queued wrappers
     * below.
     */
    interface InnerIMFtsMessageDbDao {
        fun insert(entity: IMFtsMessageContentEntity): Long

        fun insert(entity: List<IMFtsMessageContentEntity?>): List<Long>

        fun rebuildFts()

        fun search(
            keywords: String,
            chatId: String?
        ): List<String>

        fun searchWithMap(
            keywords: String?,
        ): List<IMSearchMessageMap>
    }

    class IMFtsMessageDbDao(
        private val queue: DBQueue<InnerIMFtsDataBase>
    ) {

        suspend fun insert(entity: IMFtsMessageContentEntity): Long? {
            // Only this task name carries the entity's mid; the other tasks use fixed labels.
            return queue.en(DBQueueTask("IMFtsMessageDb_insert + ${entity.mid}") {
                it.ftsMessageDao().insert(entity)
            })
        }

        suspend fun insert(entity: List<IMFtsMessageContentEntity?>): List<Long>? {
            return queue.en(DBQueueTask("IMFtsMessageDb_insertList") {
                it.ftsMessageDao().insert(entity)
            })
        }

        suspend fun rebuildFts() {
            // Whatever en returns is discarded.
            queue.en(DBQueueTask("IMFtsMessageDb_rebuildFts") {
                it.ftsMessageDao().rebuildFts()
            })
        }

        suspend fun search(
            keywords: String,
            chatId: String?
        ): List<String>? {
            return queue.en(DBQueueTask("IMFtsMessageDb_search") {
                // chatId is passed through unchanged, including null.
                it.ftsMessageDao().search(keywords, chatId)
            })
        }

        suspend fun searchWithMap(
            keywords: String?,
        ): List<IMSearchMessageMap>? {
            return queue.en(DBQueueTask("IMFtsMessageDb_searchWithMap") {
                it.ftsMessageDao().searchWithMap(keywords)
            })
        }
    }
}
