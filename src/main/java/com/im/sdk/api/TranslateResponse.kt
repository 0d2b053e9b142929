/*
 * Gson-mapped translate reply: a nonzero status marks an error, and items holds the result.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TranslateResponse (
    @SerializedName("items") var items: TranslateItemResponse? = null,
    var status: Int? = 0,
)
