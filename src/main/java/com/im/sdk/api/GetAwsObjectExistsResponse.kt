/*
 * Reply to the existence check: res holds the answer and defaults to false, and status defaults to
 * 0.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetAwsObjectExistsResponse (
    var status: Int? = 0,
    @SerializedName("res")
    var res: Boolean? = false
)
