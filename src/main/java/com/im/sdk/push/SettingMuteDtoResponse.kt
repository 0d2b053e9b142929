package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 设置/解除免打扰
 * */
@Keep
data class SettingMuteDtoResponse(
    @SerializedName("content")
    var content: String?,

    @SerializedName("id")
    var id: String? = ""
)
