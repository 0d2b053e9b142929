/*
 * Adds user-related extension functions to IMSdk that run on its coroutine scope and answer
 * through success and failed callbacks. getUserConnectInfo fetches connect info from the server
 * and is throttled by a timestamp kept in imContext, which is written only after a successful
 * response. Both queryConversations overloads read the local database through
 * imContext.userDbQueue. They first need a non-empty shared user id, and without one they report
 * TOKEN_EXPIRE to imDelegate and to failed. They then return the chat ids that hold messages from
 * both the given user and the shared user, with the message types from
 * IMMessageManager.getNotUnReadMessageTypes() passed to each query.
 */
package com.im.sdk

import com.im.common.net.ResponseResult
import com.im.sdk.api.GetUserConnectInfo
import com.im.sdk.api.GetUserConnectInfoResponse
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.getIMDataBase
import com.im.sdk.id.Uid
import com.im.sdk.logic.manager.IMMessageManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 用户相关

val requestFrequency = TimeUnit.SECONDS.toMillis(10)

/**
 * 获取用户连接信息
 *
 * @param aUids 用户Uid集合
 * @param success 成功回调
 * @param failed 失败回调
 */
fun IMSdk.getUserConnectInfo(
    aUids: List<String>,
    success: (List<IMUserConnectInfo>) -> Unit,
    failed: (errorCode: Int) -> Unit
) {
    // A null time counts as 0, so the first call always passes. Within 10,000 ms of the last
    // success the call fails at once. For example, a success at t=5000 and a call at t=12000 give
    // 7000, which is below 10000, so the call is rejected.
    if (System.currentTimeMillis() - (imContext.userConnRequestTime ?: 0L) < requestFrequency) {
        // This rejection runs failed on the caller's thread and launches nothing.
        failed.invoke(200002)
        return
    }
    scope.launch {
        when (val response = GetUserConnectInfo.exe(aUids, imContext)) {
            is ResponseResult.Failure -> {
                // A failure with no throwable or code is reported as 0.
                failed.invoke(
                    response.throwable?.code ?: 0 //aErrorCode
                )
            }

            is ResponseResult.Success<*> -> {
                // A null value or null items gives success an empty list.
                val v = response.value as GetUserConnectInfoResponse?

                success(v?.items?.map { it.convert() } ?: arrayListOf())
                // The stamp comes after success returns, so if success throws, no stamp is
                // written. Failures never stamp, so retrying after an error is not throttled.
                imContext.userConnRequestTime = System.currentTimeMillis()
            }
        }
    }
}

/**
 * 获取用户会话
 *
 * @param aUids aUids Uid集合
 * @param success List<IMUserConversationInfo> 用户会话
 * @param failed 错误回调
 */
fun IMSdk.queryConversations(
    aUids: List<String>,
    failed: (String) -> Unit,
    success: (MutableList<IMUserConversationInfo>) -> Unit,
) {
    // Unlike the single-uid overload, these callbacks are not switched to Main.
    scope.launch {
        val shareUserId = getShareUserId(imContext)
        if (shareUserId.isEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            failed(IMSdkError.TOKEN_EXPIRE.value)
            return@launch
        }
        // Each raw uid is turned into a Uid with ak, matching how the sender ids are queried.
        val authorizations = aUids.map { Uid.create(it, ak) }.toMutableList()
        val dao = imContext.userDbQueue.getIMDataBase()
            .messageDao()
        val unReadMsgTypes = IMMessageManager.getNotUnReadMessageTypes()
        // A null result becomes an empty map. For duplicate keys, toMap keeps the last pair.
        dao.queryAchatIdBySender(authorizations, unReadMsgTypes)
            ?.toMap().orEmpty()
            .run otherUidMap@{
                imContext.userDbQueue.getIMDataBase()
                    .messageDao()
                    .queryAchatIdBySender(mutableListOf(shareUserId), IMMessageManager.getNotUnReadMessageTypes())
                    ?.toMap().orEmpty()
                    .run shareUserMap@{
                        val list: MutableList<IMUserConversationInfo> = ArrayList()
                        // Only keys found in both maps are kept. Each key becomes aChatId, and its
                        // value in the first map becomes auid, so the "" default never applies.
                        for (otherUid in (this@otherUidMap.keys intersect this@shareUserMap.keys)) {
                            list.add(
                                IMUserConversationInfo(
                                    auid = this@otherUidMap.getOrElse(otherUid) { "" },
                                    aChatId = otherUid
                                )
                            )
                        }
                        // When no keys overlap, success receives an empty list.
                        success(list)
                    }
            }
    }
}

/**
 * 获取用户当前场景下是否有会话记录
 *
 * @param auid 用户Uid
 * @param success List<IMUserConversationInfo> 用户会话
 * @param failed 错误回调
 */
fun IMSdk.queryConversations(
    auid: String,
    failed: (String) -> Unit,
    success: (MutableList<IMUserConversationInfo>) -> Unit
) {
    // Every step that finds nothing ends with an empty list passed to success, never with failed.
    scope.launch {
        val shareUserId = getShareUserId(imContext)
        if (shareUserId.isEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            // All callbacks in this overload are delivered on Dispatchers.Main.
            withContext(Dispatchers.Main) {
                failed(IMSdkError.TOKEN_EXPIRE.value)
            }
            return@launch
        }
        val otherUid = Uid.create(auid, ak)
        val sameGroupList = imContext.userDbQueue.getIMDataBase()
            .groupMemberDao()
            .querySameGroupList(shareUserId, otherUid)
        // Only groups shared by both users lead to the chat ids checked below.
        if (sameGroupList.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                success(mutableListOf())
            }
            return@launch
        }
        val singleChatIds = imContext.userDbQueue.getIMDataBase()
            .conversationDao()
            .querySingleChatIds(sameGroupList)
        if (singleChatIds.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                success(mutableListOf())
            }
            return@launch
        }
        val dao = imContext.userDbQueue.getIMDataBase()
            .messageDao()
        val unReadMsgTypes = IMMessageManager.getNotUnReadMessageTypes()

        // Both sender lookups are limited to the same singleChatIds, so their results can be
        // intersected directly.
        val otherUidAchatSet = dao.queryExistAchatIdsBySender(
            otherUid,
            singleChatIds,
            unReadMsgTypes
        )
        val shareUserAchatSet = imContext.userDbQueue.getIMDataBase()
            .messageDao()
            .queryExistAchatIdsBySender(
                shareUserId,
                singleChatIds,
                IMMessageManager.getNotUnReadMessageTypes()
            )
        // If either side has no chat, there can be no common chat.
        if (otherUidAchatSet.isNullOrEmpty() || shareUserAchatSet.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                success(mutableListOf())
            }
            return@launch
        }

        // intersect returns a Set, so each chat id appears only once in the list.
        val result = otherUidAchatSet intersect shareUserAchatSet
        if (result.isNotEmpty()) {
            val list: MutableList<IMUserConversationInfo> = ArrayList()
            for (achatId in result) {
                list.add(IMUserConversationInfo(otherUid, achatId))
            }
            withContext(Dispatchers.Main) {
                success(list)
            }
        } else {
            withContext(Dispatchers.Main) {
                success(mutableListOf())
            }
        }
    }
}
