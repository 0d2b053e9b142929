/*
 * Body of the chat-list reply, holding the items list plus err_code, which GetChatList checks, and
 * err_msg.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetChatListResponse(
    var items: List<GetChatListItemResponse>? = null,
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = ""
)
