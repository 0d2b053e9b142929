/*
 * Refreshes group conversations through two server calls run side by side, then splits the replies
 * between chats already in the conversation table and new ones. Settings only add to info: a chat
 * absent from the info reply is never inserted, and a failed settings call just leaves the
 * settings map empty.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk
import com.im.sdk.db.event.IMConversationEvent
import com.im.sdk.db.getIMDataBase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Fetches the chats' info and settings together. Chats already stored get them written over
 * (handleUpdateConversationInfo); new ones are inserted with their settings. Without forceUpdate
 * only the chats not stored yet are fetched. A failed info request is returned as it came.
 */
internal suspend fun refreshGroupListResult(
    chatIds: Set<String>?,
    imContext: IMSdk.IMSDKContext,
    forceUpdate: Boolean,
    sendEvent: Boolean
): ResponseResult<*> = coroutineScope {
    if (chatIds.isNullOrEmpty()) return@coroutineScope ResponseResult.Success(Any())
    val dao = imContext.userDbQueue.getIMDataBase().conversationDao()
    val existIds = dao.queryExistConversationIds(chatIds.toList()).orEmpty().toSet()
    // Example: chatIds {a, b, c} with only a stored gives {b, c} without forceUpdate and all three
    // with it.
    val requestIds = if (forceUpdate) chatIds else chatIds - existIds
    if (requestIds.isEmpty()) return@coroutineScope ResponseResult.Success(Any())

    val info = async { groupConversationInfoResponse(requestIds, imContext) }
    val setting = async { groupConversationSettingResponse(requestIds, imContext) }
    val infoResult = info.await()
    // Both are awaited before info is checked, so a failed info call still waits for the settings
    // call.
    val settingResult = setting.await()
    if (infoResult !is ResponseResult.Success) return@coroutineScope infoResult

    val infoMap = infoResult.value?.items.orEmpty().map { it.toGroupConversationEntity() }.associateBy { it.chatId }
    val settingMap = (settingResult as? ResponseResult.Success)?.value?.items.orEmpty()
        .map { it.toGroupConversationEntity() }.associateBy { it.chatId }

    IMConversationApiManager.handleUpdateConversationInfo(
        requestIds.filter { it in existIds }, infoMap, settingMap, imContext
    )
    // onEach returns the same entities, so the settings copied here are what gets inserted.
    val newConversations = infoMap.values.filter { it.chatId !in existIds }.onEach { entity ->
        settingMap[entity.chatId]?.let {
            entity.isMute = it.isMute
            entity.isTop = it.isTop
            entity.topTime = it.topTime
            entity.tseq = it.tseq
            entity.hideSequence = it.hideSequence
        }
    }
    if (newConversations.isNotEmpty()) {
        dao.insertOrReplaceGroupConversations(newConversations)
    }
    if (sendEvent) {
        // Only the requested ids are announced, not those skipped as already stored.
        imContext.nc.post(IMConversationEvent.create(requestIds))
    }
    ResponseResult.Success(Any())
}
