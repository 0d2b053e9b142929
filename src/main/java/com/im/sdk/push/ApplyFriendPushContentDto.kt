package com.im.sdk.push

import com.google.gson.annotations.SerializedName

/**
 * 推送解析处理
 */
data class ApplyFriendPushContentDto(
    @SerializedName("operator")
    var operator: String? = "",
    @SerializedName("target")
    var target: List<String>? = null,
    @SerializedName("temId")
    var temId: String? = "",
)
