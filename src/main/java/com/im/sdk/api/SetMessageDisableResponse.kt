/*
 * Gson-mapped reply carrying err_code and err_msg, which default to zero and empty.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetMessageDisableResponse (
    @SerializedName("err_code") var errorCode: Int? = 0,
    @SerializedName("err_msg") var errorMsg: String? = "",
)
