package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 拉黑消息返回类
 */
@Keep
data class BlockPushDtoResponse(
    @SerializedName("content")
    var content: String?,
    @SerializedName("id")
    var id: String? = ""
)
