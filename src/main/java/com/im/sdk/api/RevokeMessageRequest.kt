/*
 * Gson body where ids keeps its own JSON key, having no @SerializedName, beside chat_id.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RevokeMessageRequest(
        var ids: MutableList<String>? = null,
        @SerializedName("chat_id")
        var chatId: String? = ""
)
