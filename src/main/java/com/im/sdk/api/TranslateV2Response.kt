/*
 * Holds the body of the translate reply. TranslateV2 treats a status of 0 or null as success and
 * reads the translation from items.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TranslateV2Response(
    @SerializedName("items")
    var items: TranslateV2ItemResponse? = null,

    var status: Int? = 0
)
