/*
 * Decodes a push or socket payload into WebSocketContent and acts on its cmd string. Application
 * commands go to the delegate. A new message either reaches the delegate while the app is in the
 * background or starts a message sync from the pushed sequence. Setting commands update the top,
 * hide and mute state through IMConversationManager. Each branch turns items back into JSON and
 * decodes it into its own DTO, and setting responses decode their content string a second time. A
 * payload that fails to parse, or a cmd that matches no branch, is dropped.
 */
package com.im.sdk.push

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.im.common.toJson
import com.im.sdk.IMSdk
import com.im.sdk.logic.helper.IMMessageHelper
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.logic.manager.IMMessageManager

object IMPushHandleManager {
    /**
     * aChatId, remoteTitle and remoteBody are used only for new_msg while in the background; every
     * other command ignores them.
     */
    suspend fun handlePush(
        content: String,
        imSdk: IMSdk,
        aChatId: String? = null,
        remoteTitle: String? = null,
        remoteBody: String? = null
    ) {
        val context = imSdk.imContext
        // Malformed JSON is caught here and becomes null, so the method returns at once.
        val webSocketContent = try {
            Gson().fromJson(content, WebSocketContent::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (webSocketContent == null) {
            return
        }
        when (webSocketContent.cmd) {
            "_application_cmd" -> {
                // items is read again from the payload, so its numbers keep their form; a string
                // item is passed as it is.
                val items = JsonParser.parseString(content).asJsonObject.get("items")
                val data = if (items != null && items.isJsonPrimitive) items.asString else items.toString()
                imSdk.imDelegate?.onReceiveCmd(JsonUtils.formatJson(data))
            }
            "new_msg" -> {
                // 后台消息推送处理
                if (imSdk.isBackground) {
                    // 判断aChatId是否为null
                    val delegate = imSdk.imDelegate
                    // When the caller already knows the chat id and a delegate exists, the decoded
                    // payload is passed on without any local lookup.
                    if (aChatId != null && delegate != null){
                        delegate.onWebSocketReceive(webSocketContent.toJson().toString(), aChatId, remoteTitle, remoteBody)
                    }else{
                        try{
                            val newMessagePushDto = GsonUtils.fromJson(GsonUtils.toJson(webSocketContent.items), NewMessagePushDto::class.java) ?: return
                            newMessagePushDto.chatId?.let {  chatId ->
                                val list = ArrayList<String>()
                                list.add(chatId)
                                // The first entry of the returned list becomes the id given to the
                                // delegate; an empty result gives an empty string.
                                val result = IMMessageHelper.getLocalAChatIds(list, context)
                                val code = if (result.isNotEmpty()) {
                                     result[0]
                                } else {
                                    ""
                                }
                                imSdk.imDelegate?.onWebSocketReceive(webSocketContent.toJson().toString(), code, remoteTitle, remoteBody)
                            }
                        }catch (e : Exception){
                            // A decode or delegate failure anywhere in this path ends handling
                            // without notice.
                            return
                        }
                    }

                }else {
                    // In the foreground the push only supplies a sequence; missing items or a
                    // missing sequence becomes 0 before syncing.
                    val newMessagePushDto = GsonUtils.fromJson(GsonUtils.toJson(webSocketContent.items), NewMessagePushDto::class.java)
                    IMManager.syncMessages(newMessagePushDto?.sequence ?: 0, imSdk)
                }
            }
            "sync_setting_top" -> {
                val response = GsonUtils.fromJson(GsonUtils.toJson(webSocketContent.items), SettingTopDtoResponse::class.java)
                val data = GsonUtils.fromJson(response?.content, SettingTopContentDto::class.java)
                val chatId = data?.chatId
                // A missing or empty chat id makes the command do nothing.
                if (data == null || chatId == null || chatId.isEmpty()) {
                    return;
                }
                val topSequence = data.topSequence
                // Without topSequence nothing changes; a chat already in topTimChatMap only has
                // its stored sequence replaced, otherwise updateTopBySyncCmd reloads it.
                topSequence?.let { seq ->
                    val topConversation = IMConversationManager.topTimChatMap[chatId]
                    if (topConversation != null) {
                        IMConversationManager.topSeqChatMap[chatId] = seq
                    } else {
                        IMConversationManager.updateTopBySyncCmd(chatId, context)
                    }
                }
            }
            "sync_setting_hide" -> {
                val response = GsonUtils.fromJson(GsonUtils.toJson(webSocketContent.items), SettingHideDtoResponse::class.java)
                val data = GsonUtils.fromJson(response?.content, SettingHideContentDto::class.java)
                // A missing sequence is passed as -1, and a null chatId is passed through as it
                // is.
                IMConversationManager.updateHideBySync(data?.chatId, data?.sequence ?: -1, imContext = context)
            }
            "sync_setting_mute" -> {
                val response = GsonUtils.fromJson(GsonUtils.toJson(webSocketContent.items), SettingMuteDtoResponse::class.java)
                val data = GsonUtils.fromJson(response?.content, SettingMuteContentDto::class.java)
                IMConversationManager.updateMuteBySyncCmd(data?.chatIds, context)
            }
            "card_message_status" -> {
                // Only the command matters here; items is not read before the refresh.
                IMMessageManager.getInstance().refreshStatus(context)
            }
        }

    }
}
