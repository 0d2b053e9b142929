package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 拉黑
 */
@Keep
data class BlockPushContentDto(
    /** 发起者 */
    @SerializedName("operator")
    var operator: String? = "",
    //指向id
    @SerializedName("target")
    var target: String? = null,
)
