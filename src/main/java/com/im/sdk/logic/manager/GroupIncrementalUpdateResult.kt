/*
 * Saves the given groups' stored sequences into the shared conversationSequenceMap. If the canWork
 * flag allows, it clears that flag, requests sequences for everything queued in the map and posts
 * a conversation event for the ids.
 */
package com.im.sdk.logic.manager

import com.im.common.db.DataBaseManager
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.sdk.IMSdk
import com.im.sdk.db.event.IMConversationEvent
import com.im.sdk.db.getIMDataBase
import java.util.concurrent.ConcurrentHashMap

internal suspend fun groupIncrementalUpdateResult(
    chatIds: List<String>?,
    imContext: IMSdk.IMSDKContext
): ResponseResult<*> {
    // Null or empty input fails at once, before any database read or change to shared state.
    if (chatIds.isNullOrEmpty()) {
        return ResponseResult.Failure(IMException.common())
    }
    // 拿出所有的groupSequence
    val localGroupSequenceEntities = DataBaseManager.splitArray(chatIds.toList()) {
        imContext.userDbQueue.getIMDataBase().groupSequenceDao().query(it) ?: ArrayList()
    }
    // 构造出Map
    val sMap: MutableMap<String, Long> = mutableMapOf<String, Long>().apply {
        localGroupSequenceEntities.forEach {
            this[it.groupId] = it.sequence
        }
    }
    // 将本地跟chatIds对齐，没有本地的id，同步-1
    val cMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    // Example: chatIds [a, b] with only a stored at sequence 7 gives {a=7, b=-1}.
    chatIds.forEach { groupId ->
        cMap[groupId] = sMap[groupId] ?: -1
    }
    // 将本地的加到队列里
    IMConversationApiManager.conversationSequenceMap.putAll(cMap)
    val canWork = IMConversationApiManager.canWork
    // While canWork is false, the ids stay queued in the shared map and the call reports success
    // without sending a request.
    if (canWork.not()) {
        return ResponseResult.Success(Any())
    }
    IMConversationApiManager.canWork = false
    // 有可能在下面发出异常了，这里需要还原
    val result = try {
        IMConversationApiManager.requestGroupSequence(IMConversationApiManager.conversationSequenceMap, imContext)
    } catch (e: Exception) {
        e.printStackTrace()
        // Restoring canWork after an exception keeps later calls from skipping the request.
        IMConversationApiManager.canWork = true
        ResponseResult.Failure(IMException.common())
    }

    imContext.nc.post(IMConversationEvent.create(chatIds.toSet()))
    return result
}
