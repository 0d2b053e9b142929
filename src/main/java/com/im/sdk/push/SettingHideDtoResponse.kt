package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 屏蔽/解除屏蔽会话
 * */
@Keep
data class SettingHideDtoResponse(
    @SerializedName("content")
    var content: String?,

    @SerializedName("id")
    var id: String? = ""
)
