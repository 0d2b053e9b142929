package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 新朋友申请成功后，连接通知的推送
 */
@Keep
data class AgreeFriendPushContentDto(
    @SerializedName("operator")
    var operator: String? = "",
    @SerializedName("target")
    var target: List<String>? = null,
    @SerializedName("temId")
    var temId: String? = "",
)
