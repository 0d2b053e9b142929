/*
 * Wraps the share database queue; each shareDao call builds a new DAO.
 */
package com.im.sdk.db

import com.im.common.db.DBQueue
import com.im.sdk.db.dao.IMShareDao

class IMShareDataBase constructor(
    private val queue: DBQueue<InnerIMShareDataBase>,
) {
    fun shareDao() = IMShareDao(queue)
}
