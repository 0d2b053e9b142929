/*
 * Runs message search lookups by wrapping each call to globalSearchDao() in a named DBQueueTask
 * and handing it, with the queue, to en. All three methods are suspend and share only that queue.
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.logic.vo.IMSearchMessageDto

class IMGlobalSearchDao(
    private val queue: DBQueue<InnerIMDataBase>
) {

    suspend fun searchMessages(mids: List<String>): Map<String, String> {
        return en(
            queue,
            DBQueueTask (
            "IMGlobalSearchDao_searchMessages",
            { db ->
                db.globalSearchDao().searchMessages(mids)
            }
        ))
    }

    /**
     * Forwards limit along with mids to the inner dao. Its task label differs from the
     * one-argument overload, so the two calls carry distinct names.
     */
    suspend fun searchMessages(mids: List<String>, limit: Int): Map<String, String> {
        return en(
            queue,
            DBQueueTask (
            "IMGlobalSearchDao_searchMessagesLimit",
            { db ->
                db.globalSearchDao().searchMessages(mids, limit)
            }
        ))
    }

    suspend fun searchNormalMessageMids(mids: List<String>): List<IMSearchMessageDto> {
        return en(
            queue,
            DBQueueTask (
            "IMGlobalSearchDao_searchNormalMessageMids",
            { db ->
                db.globalSearchDao().searchNormalMessageMids(mids)
            }
        ))
    }
}
