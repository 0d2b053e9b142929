/*
 * Wraps the share database's shareDao calls for the stored "me" record as suspend functions. Each
 * method builds a DBQueueTask from a text label and a lambda that takes the database, then passes
 * it with the injected queue to en and returns what en yields.
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMShareDataBase
import com.im.sdk.db.model.IMShareMeModel

class IMShareDao(private val queue: DBQueue<InnerIMShareDataBase>) {

    suspend fun getMe(): IMShareMeModel? {
        return en(
            queue,
            DBQueueTask("IMShareDao_getMe") { db ->
                return@DBQueueTask db.shareDao().getMe()
            }
        )
    }

    /**
     * The auid is appended to the task label, so the label differs for each id.
     */
    suspend fun getMe(auid: String): IMShareMeModel? {
        return en(
            queue,
            DBQueueTask("IMShareDao_getMe + $auid") { db ->
                return@DBQueueTask db.shareDao().getMe(auid)
            }
        )
    }

    suspend fun deleteAll() {
        return en(
            queue,
            DBQueueTask(
                "IMShareDao_deleteAll"
            ) { db ->
                db.shareDao().deleteAll()
            }
        )
    }

    /**
     * A null model is passed unchanged to shareDao().insertMe.
     */
    suspend fun insertMe(
        userModel: IMShareMeModel?
    ) {
        return en(
            queue,
            DBQueueTask(
                "IMShareDao_insertMe"
            ) { db ->
                db.shareDao().insertMe(userModel)
            }
        )
    }


}
