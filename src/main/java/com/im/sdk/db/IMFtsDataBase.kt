/*
 * Wraps the full-text search queue, building a new message DAO per call.
 */
package com.im.sdk.db

import com.im.common.db.DBQueue
import com.im.sdk.db.dao.IMFtsMessageDb

class IMFtsDataBase constructor(
    private val queue: DBQueue<InnerIMFtsDataBase>,
) {
    fun ftsMessageDao() = IMFtsMessageDb.IMFtsMessageDbDao(queue)
}
