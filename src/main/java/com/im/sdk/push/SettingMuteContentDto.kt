package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 消息免打扰/消息提醒 content
 * */
@Keep
data class SettingMuteContentDto(
    @SerializedName("chat_ids")
    var chatIds: List<String>?
)
