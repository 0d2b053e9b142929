/*
 * Gson model of a push that carries an id and its content as a string.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AgreeFriendPushDtoResponse(
    @SerializedName("content")
    var content: String?,
    @SerializedName("id")
    var id: String? = ""
)
