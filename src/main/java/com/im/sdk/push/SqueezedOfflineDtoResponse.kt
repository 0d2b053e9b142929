package com.im.sdk.push

import com.google.gson.annotations.SerializedName

/**
 * 多设备挤下线消息响应
 * */
data class SqueezedOfflineDtoResponse(
    @SerializedName("content")
    var content: String?,
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("tag")
    var tag: Int? = 1
)
