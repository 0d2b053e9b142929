/*
 * Declares lookups, list inserts, and avatar and name batch writes for IMUserEntity rows.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.model.IMUserEntity
import com.im.sdk.db.result.IMUserAvatarResult
import com.im.sdk.db.result.IMUserNameResult

/**
 * User rows. Most queries accept a null UID list.
 */
interface InnerIMUserDao {
    fun queryExistUserList(uids: List<String?>?): List<IMUserEntity>


    fun queryUserList(uids: List<String?>?): List<IMUserEntity>


    fun insertUserList(list: List<IMUserEntity?>?)


    fun queryUser(uid: String?): IMUserEntity?


    fun queryExistUidList(uids: List<String?>?): List<String>


    /**
     * The list is non-null, though each avatar result may be null.
     */
    fun upsertAvatarResult(list: List<IMUserAvatarResult?>)

    /**
     * Argument order is avatar first, then uid; both may be null.
     */
    fun updateUserAvatar(avatar: String?, uid: String?)


    fun upsertNameResult(list: List<IMUserNameResult?>)
}
