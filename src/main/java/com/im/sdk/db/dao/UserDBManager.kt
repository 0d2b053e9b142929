/*
 * Reads user rows from the IM user database and adds or removes user-event listeners for a
 * lifecycle owner, all through one lazily created shared instance. Each query gets the database
 * from the context's userDbQueue, takes its user DAO and runs one lookup. The list queries pass
 * their uid list and the lookup block to DataBaseManager.splitArray.
 */
package com.im.sdk.db.dao

import androidx.lifecycle.LifecycleOwner

import com.im.common.db.DataBaseManager
import com.im.common.db.event.EventCenter
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.event.IMUserEvent
import com.im.sdk.db.model.IMUserEntity

class UserDBManager private constructor() {
    companion object {
        private var instance: UserDBManager? = null

        fun getInstance1(): UserDBManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = UserDBManager()
                    }
                }
            }
            return instance!!
        }
    }

    suspend fun getUser(uid: String?, imContext: IMSDKContext): IMUserEntity? {
        val userDb = imContext.userDbQueue.getIMDataBase()
        val userDao = userDb.userDao()
        return userDao.queryUser(uid)
    }


    fun addUserEventCallback(lifecycleOwner: LifecycleOwner?, callback: IMUserEvent.ContactListener): EventCenter<IMUserEvent> {
        // Wraps the callback in a new IMUserEvent observer and registers it on the EventCenter
        // handle for this owner.
        return EventCenter.handle(lifecycleOwner).addCallback(IMUserEvent().observe(callback))
    }

    fun removeUserEventCallback(lifecycleOwner: LifecycleOwner?): EventCenter<IMUserEvent> {
        return EventCenter.handle(lifecycleOwner).removeCallback()
    }

    suspend fun getExistUids(uids: List<String>?, imContext: IMSDKContext): List<String>? {
        // A null uid list becomes an empty list here, whereas getUserList returns null for null or
        // empty input.
        return DataBaseManager.splitArray(uids ?: ArrayList()) {
            val userDb = imContext.userDbQueue.getIMDataBase()
            val userDao = userDb.userDao()
            // Only the uids of rows found are kept, and a null DAO result yields an empty list.
            userDao.queryExistUserList(it)?.map { it.uid }?.toMutableList() ?: ArrayList()
        }
    }

    suspend fun getUserList(uids: List<String>?, imContext: IMSDKContext): List<IMUserEntity>? {
        if (uids.isNullOrEmpty()) return null
        return DataBaseManager.splitArray(uids) {
            val userDb = imContext.userDbQueue.getIMDataBase()
            userDb.userDao().queryUserList(it) ?: ArrayList()
        }
    }
}
