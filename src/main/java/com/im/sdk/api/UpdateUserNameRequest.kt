/*
 * Gson request body for the name update, sending the two nullable names under f_name and l_name.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserNameRequest(
    // f_Name
    @SerializedName("f_name")
    var fName: String? = null,

    // l_Name
    @SerializedName("l_name")
    var lName: String? = null
)
