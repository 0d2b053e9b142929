/*
 * Maps one entry of the chat-list reply, matched to JSON keys by the SerializedName annotations,
 * and converts it into a conversation entity for the local database layer.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.sdk.db.model.IMConversationEntity

@Keep
data class GetChatListItemResponse(
    @SerializedName("id")
    var chatId: String? = null,
    @SerializedName("achat_id")
    var aChatId: String? = null,
    @SerializedName("init_count")
    var initCount: Int = 0,
    @SerializedName("type")
    var type: Int = 1,
    @SerializedName("only_two")
    var onlyTwo: Int = 0,
    @SerializedName("is_in")
    var isExistInGroup: Int? = 0,
) {
    /**
     * Null ids become empty strings, so chatId and aChatId on the entity are never null, while
     * type, initCount and onlyTwo are copied unchanged.
     */
    fun toGroupConversationEntity(): IMConversationEntity = IMConversationEntity().apply {
        chatId = this@GetChatListItemResponse.chatId ?: ""
        aChatId = this@GetChatListItemResponse.aChatId ?: ""
        type = this@GetChatListItemResponse.type
        initCount = this@GetChatListItemResponse.initCount
        onlyTwo = this@GetChatListItemResponse.onlyTwo
    }
}
