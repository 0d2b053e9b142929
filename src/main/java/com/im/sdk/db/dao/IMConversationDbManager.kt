/*
 * Looks up conversations in the user database by chat ID. Each method passes the IDs to
 * DataBaseManager.splitArray with a block that queries the conversation DAO on
 * imContext.userDbQueue's database and returns a list.
 */
package com.im.sdk.db.dao

import com.im.common.db.DataBaseManager
import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMConversationEntity

class IMConversationDbManager private constructor() {
    companion object {
        /**
         * Created on first access, and the synchronized lazy makes concurrent first calls share
         * one instance.
         */
        val INSTANCE: IMConversationDbManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMConversationDbManager() }
    }

    suspend fun getExistConversationIds(chatIds: List<String>?, imContext: IMSdk.IMSDKContext): List<String> {
        // A null chatIds becomes an empty list, and a null DAO result inside the block becomes an
        // empty list too.
        return DataBaseManager.splitArray(chatIds ?: ArrayList()) {
            imContext.userDbQueue.getIMDataBase().conversationDao().queryExistConversationIds(it)?.toList() ?: ArrayList()
        }
    }

    suspend fun getExistConversations(chatIds: List<String>?, imContext: IMSdk.IMSDKContext): List<IMConversationEntity> {
        return DataBaseManager.splitArray(chatIds ?: ArrayList()) {
            // This query takes a set, so duplicate IDs in the block's input collapse before the
            // lookup.
            imContext.userDbQueue.getIMDataBase().conversationDao().queryConversationList(it.toSet())?.toList() ?: ArrayList()
        }
    }

    suspend fun getNotCompleteConversationIds(chatIds: List<String>?, imContext: IMSdk.IMSDKContext): List<String> {
        return DataBaseManager.splitArray(chatIds ?: ArrayList()) {
            imContext.userDbQueue.getIMDataBase().conversationDao().queryNotCompleteConversationIds(it)?.toList() ?: ArrayList()
        }
    }
}
