package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.model.IMMessageEntity

/**
 * One message of /getMessageInfo, keyed as the new-message push and SendMessageRequest name its
 * fields. status carries the message's delete bits.
 */
@Keep
data class MessageInfoItem(
    @SerializedName("id")
    var mid: String? = null,
    var amid: String? = null,
    @SerializedName("chat_id")
    var chatId: String? = null,
    @SerializedName("achat_id")
    var aChatId: String? = null,
    @SerializedName("sender_id")
    var senderId: String? = null,
    var content: String? = null,
    var type: Int? = null,
    var extra: String? = null,
    @SerializedName("send_time")
    var sendTime: Long? = null,
    @SerializedName("create_time")
    var createTime: Long? = null,
    var status: Int? = 0,
) {
    /**
     * A received message is stored as sent; its display time is the server's create time.
     * Sequence, read and delete state are set by the caller from the id list.
     */
    fun toMessageEntity(): IMMessageEntity {
        return IMMessageEntity(
            mid = mid.orEmpty(),
            amid = amid.orEmpty(),
            chatId = chatId.orEmpty(),
            aChatId = aChatId.orEmpty(),
            sender = senderId,
            status = IMMessageStatus.Sent.value(),
            type = type,
            content = content,
            extra = extra,
            crateTime = createTime,
            sendTime = sendTime,
            displayTime = createTime,
        )
    }
}
