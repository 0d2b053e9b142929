/*
 * Wraps each user-table operation in a labelled DBQueueTask and hands it to the shared DBQueue
 * through the en extension, so callers suspend while the queue runs the block against its
 * InnerIMDataBase. Each method's return type is inferred from queue.en, and every argument, null
 * included, is forwarded unchanged to userDao().
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMUserEntity
import com.im.sdk.db.result.IMUserAvatarResult
import com.im.sdk.db.result.IMUserNameResult

class IMUserDao(private val queue: DBQueue<InnerIMDataBase>) {

    suspend fun insertUserList(userModels: List<IMUserEntity>?) = queue.en(
        DBQueueTask("IMUserDao_insertUserList") {
            it.userDao().insertUserList(userModels)
        }
    )

    suspend fun queryExistUidList(uids: List<String>?) = queue.en(
        DBQueueTask("IMUserDao_queryExistUidList") {
            it.userDao().queryExistUidList(uids)
        }
    )

    suspend fun queryExistUserList(uids: List<String>?) = queue.en(
        DBQueueTask("IMUserDao_queryExistUserList") {
            it.userDao().queryExistUserList(uids)
        }
    )

    suspend fun queryUser(uid: String?) = queue.en(
        DBQueueTask("IMUserDao_queryUser + $uid") {
            it.userDao().queryUser(uid)
        }
    )

    suspend fun queryUserList(uids: List<String>?) = queue.en(
        DBQueueTask("IMUserDao_queryUserList") {
            it.userDao().queryUserList(uids)
        }
    )

    suspend fun updateUserAvatar(
        avatar: String?,
        uid: String?
    ) = queue.en(
        DBQueueTask("IMUserDao_updateUserAvatar + $uid") {
            it.userDao().updateUserAvatar(avatar, uid)
        }
    )

    /**
     * Takes a non-null list, unlike the insert and query methods, though what happens to each
     * element is decided by userDao().
     */
    suspend fun upsertAvatarResult(results: List<IMUserAvatarResult>) =
        queue.en(DBQueueTask("IMUserDao_upsertAvatarResult") {
            it.userDao().upsertAvatarResult(results)
        })
    
    suspend fun upsertNameResult(results: List<IMUserNameResult>) =
        queue.en(DBQueueTask("IMUserDao_upsertNameResult") {
            it.userDao().upsertNameResult(results)
        })
}
