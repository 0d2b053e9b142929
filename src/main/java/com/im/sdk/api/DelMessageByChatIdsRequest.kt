/*
 * Request body for DelMessageByChatIds; the mids list is sent under the key except_mids.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DelMessageByChatIdsRequest (
    @SerializedName("chat_ids")
    var chatIds: List<String>? = null,
    @SerializedName("except_mids")
    var mids: List<String>? = null
)
