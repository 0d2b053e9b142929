/*
 * Gson model of a push record with its content string, creation time, id and numeric type, all
 * nullable.
 */
package com.im.sdk.push

import com.google.gson.annotations.SerializedName

data class ApplyFriendPushDtoResponse(
    @SerializedName("content")
    var content: String? = "",
    @SerializedName("create_time")
    var createTime: Long? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("type")
    var type: Int? = null
)
