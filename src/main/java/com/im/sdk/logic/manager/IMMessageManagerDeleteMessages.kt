package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.api.DelMessage
import com.im.sdk.api.DelMessageRequest
import com.im.sdk.api.RevokeMessage
import com.im.sdk.api.RevokeMessageByChatIds
import com.im.sdk.api.RevokeMessageByChatIdsRequest
import com.im.sdk.api.RevokeMessageRequest
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.event.IMConversationEvent
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.result.IMMessageResult
import com.im.sdk.logic.helper.IMHelper
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.helper.IMMessageHelper
import com.im.sdk.logic.info.IMMessage

// The chat screen's delete and recall (IMDelMessageOptFragmentIM): for me only (delete) or for
// everyone (recall), of the given messages or of all of mine in a chat. Messages that never reached
// the server (failed) are only removed here; messages still sending are left alone.

private fun IMMessage.onServer() = status != IMMessageStatus.Send_Failure && status != IMMessageStatus.Sending

/** Flags [messages] deleted and tells the chat and the conversation list. */
private suspend fun markDeleted(chatId: String, messages: List<IMMessage>, imContext: IMSdk.IMSDKContext) {
    getIMDataBase(imContext.userDbQueue).messageDao()
        .updateMessageDel(messages.map { IMMessageResult(it.messageId, (it.deleteStatus ?: 0) or 1) })
    afterDelete(chatId, messages.map { it.mid }, imContext)
}

private suspend fun afterDelete(chatId: String, mids: List<String>, imContext: IMSdk.IMSDKContext) {
    IMConversationManager.updateConversationLastMessageByDelete(setOf(chatId), imContext)
    imContext.nc.post(IMConversationEvent.create(setOf(chatId)))
    imContext.nc.post(IMMessageEvent.create(mids.toSet(), chatId))
}

/**
 * Removes the stored, not sending messages of [mids] from the chat: those the server holds go to
 * [server] first, and nothing changes here when it refuses. Gives the messages removed.
 */
private suspend fun IMMessageManager.removeByMids(
    chatId: String,
    mids: List<String>?,
    imContext: IMSdk.IMSDKContext,
    server: suspend (List<String>) -> ResponseResult<Any?>
): ResponseResult<List<IMMessage>> {
    val messages = queryMessagesByMids(mids.orEmpty().toSet(), imContext).orEmpty()
        .filter { it.status != IMMessageStatus.Sending }
    val serverMids = messages.filter { it.onServer() }.map { it.mid }
    if (serverMids.isNotEmpty()) {
        val result = server(serverMids)
        if (result is ResponseResult.Failure) return result
    }
    markDeleted(chatId, messages, imContext)
    return ResponseResult.Success(messages)
}

/** Deletes [mids] of the chat for this user only. */
suspend fun IMMessageManager.deleteMessagesByMids(
    chatId: String,
    mids: List<String>?,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext
): ResponseResult<Any> {
    val entities = loadMessagesForDelete(mids.orEmpty(), imContext).filter { it.status != IMMessageStatus.Sending.value() }
    val result = removeByMids(chatId, mids, imContext) { DelMessage.execute(DelMessageRequest(it), imContext) }
    if (result is ResponseResult.Failure) return result
    globalIO { IMMessageHelper.handleDeleteMessageByOss(entities, oss, imContext) }
    return ResponseResult.Success(Any())
}

/** Recalls [mids] of the chat for everyone. */
suspend fun IMMessageManager.retractMessagesByMids(
    chatId: String,
    mids: List<String>?,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext
): ResponseResult<Any> {
    val result = removeByMids(chatId, mids, imContext) {
        RevokeMessage.execute(RevokeMessageRequest(it.toMutableList(), chatId), imContext)
    }
    if (result !is ResponseResult.Success) return result
    globalIO { oss?.let { retractMessagesByMidsDelete(result.value, imContext, it) } }
    return ResponseResult.Success(Any())
}

/**
 * Removes every message this user sent in the chat, but those still sending: [server] is asked
 * first with the messages (newest first) and the sending mids, and nothing changes here when it
 * refuses. Gives the failed messages, which only this device held.
 */
private suspend fun removeMine(
    chatId: String,
    imContext: IMSdk.IMSDKContext,
    server: suspend (List<IMMessage>, List<String>) -> ResponseResult<Any?>
): ResponseResult<List<IMMessage>> {
    val uid = getShareUserId(imContext)
    val messages = getIMDataBase(imContext.userDbQueue).messageDao().queryMyMessagesByChatId(chatId, uid, Long.MAX_VALUE)
        .map { IMHelper.getInstance().convertToIMMessage(it, imContext) }
        .sortedWith(IMMessageManagerRetractMyMessagesComparator())
    val sendingMids = messages.filter { it.status == IMMessageStatus.Sending }.map { it.mid }
    if (messages.any { it.onServer() }) {
        val result = server(messages, sendingMids)
        if (result is ResponseResult.Failure) return result
    }
    getIMDataBase(imContext.userDbQueue).messageDao().deleteMyMessagesByChatId(chatId, uid, sendingMids, 1)
    afterDelete(chatId, messages.map { it.mid } - sendingMids.toSet(), imContext)
    return ResponseResult.Success(messages.filter { it.status == IMMessageStatus.Send_Failure })
}

/** Deletes, for this user only, every message this user sent in the chat. */
suspend fun IMMessageManager.deleteMyMessagesByChatId(
    chatId: String,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext
): ResponseResult<Any> {
    val result = removeMine(chatId, imContext) { messages, _ ->
        DelMessage.execute(DelMessageRequest(messages.filter { it.onServer() }.map { it.mid }), imContext)
    }
    if (result !is ResponseResult.Success) return result
    globalIO { oss?.let { deleteFailedMessages(result.value, imContext, it) } }
    return ResponseResult.Success(Any())
}

/** Recalls, for everyone, every message this user sent in the chat. */
suspend fun IMMessageManager.retractMyMessagesByChatId(
    chatId: String,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext
): ResponseResult<Any> {
    val result = removeMine(chatId, imContext) { _, sendingMids ->
        RevokeMessageByChatIds.execute(RevokeMessageByChatIdsRequest(mutableListOf(chatId), sendingMids.toMutableList()), imContext)
    }
    if (result !is ResponseResult.Success) return result
    globalIO { oss?.let { retractMyMessagesByChatIdDelete(result.value, imContext, it) } }
    return ResponseResult.Success(Any())
}
