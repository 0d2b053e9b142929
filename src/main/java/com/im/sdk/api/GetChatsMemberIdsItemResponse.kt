/*
 * Holds one id and its member uids; uids defaults to an empty list.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class GetChatsMemberIdsItemResponse(
    /**
     * 群成员uid
     */
    var uids: List<String>? = ArrayList(),
    var id: String? = ""
)
