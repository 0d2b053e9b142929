/*
 * Gson-mapped response item carrying one chat's member change logs and its new highest sequence.
 * toEntity turns it into a stored group sequence record.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.sdk.db.model.IMGroupSequenceEntity

@Keep
data class ChatChangeLogsItemResponse(
    @SerializedName("type")
    var type : Int? = 2,
    @SerializedName("chat_id")
    var chatId: String = "",

    @SerializedName("max_sequence")
    var maxSequence: Long = 0,

    @SerializedName("logs")
    var logs: MutableList<ChatChangeLogsItems>? = null
) {
    /**
     * Copies only chatId and maxSequence, so type and logs are dropped and an item with null logs
     * still yields an entity.
     */
    fun toEntity(): IMGroupSequenceEntity {
        val entity = IMGroupSequenceEntity()
        entity.groupId = chatId
        entity.sequence = maxSequence
        return entity
    }
}
