/*
 * Gson reply holding a status and a res flag, defaulting to 0 and false.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetAwsObjectExistsResponse(
    var status: Int? = 0,
    @SerializedName("res")
    var res: Boolean? = false
)
