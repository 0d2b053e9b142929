/*
 * Holds an optional name that maps to the JSON key "name".
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessageInfoActionDto(

    @SerializedName("name") var name: String? = null

)
