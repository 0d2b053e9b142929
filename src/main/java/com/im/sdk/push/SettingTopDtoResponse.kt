package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 会话置顶/解除置顶
 * */
@Keep
data class SettingTopDtoResponse(
    @SerializedName("content")
    var content: String?,

    @SerializedName("id")
    var id: String? = ""
)
