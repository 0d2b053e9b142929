/*
 * Gson-mapped response with a nullable sequence, a status that defaults to 0, and the text read
 * from err_msg.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserMaxSequenceResponse(

    var sequence: Long? = null,

    var status: Int? = 0,

    @SerializedName("err_msg")
    var errorMsg: String? = null
)
