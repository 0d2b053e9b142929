/*
 * Reads, writes and clears group sequence rows by wrapping each groupSequenceDao() call in a named
 * DBQueueTask and passing it, with the queue given at construction, to en. The queue is the only
 * shared state. The methods are independent suspend calls, and nullable chatIds lists and sets
 * reach the inner dao unchanged.
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMGroupSequenceEntity

class IMGroupSequenceDao(
    private val queue: DBQueue<InnerIMDataBase>
) {

    suspend fun query(chatIds: List<String>?): List<IMGroupSequenceEntity> {
        return en(
            queue,
            DBQueueTask (
            "IMGroupSequenceDao_query",
            { db ->
                db.groupSequenceDao().query(chatIds)
            }
        ))
    }

    /**
     * Takes the same nullable chatIds list as query, but the inner dao yields plain id strings
     * instead of whole entities.
     */
    suspend fun queryGroupIds(chatIds: List<String>?): List<String> {
        return en(
            queue,
            DBQueueTask (
            "IMGroupSequenceDao_queryGroupIds",
            { db ->
                db.groupSequenceDao().queryGroupIds(chatIds)
            }
        ))
    }

    /**
     * The function returns Unit, so return en(...) passes on the Unit result of the inner upsert,
     * as clearGroupSequence does.
     */
    suspend fun upsert(logsEntities: List<IMGroupSequenceEntity>) {
        return en(
            queue,
            DBQueueTask (
            "IMGroupSequenceDao_upsert",
            { db ->
                db.groupSequenceDao().upsert(logsEntities)
            }
        ))
    }

    suspend fun clearGroupSequence(chatIds: Set<String>?) {
        return en(
            queue,
            DBQueueTask (
            "IMGroupSequenceDao_clearGroupSequence",
            { db ->
                db.groupSequenceDao().clearGroupSequence(chatIds)
            }
        ))
    }
}
