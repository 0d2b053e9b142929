package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 置顶会话 content
 * */
@Keep
data class SettingTopContentDto(
    @SerializedName("chat_id")
    var chatId: String?,
    @SerializedName("top_sequence")
    var topSequence: Long? = 0L
)
