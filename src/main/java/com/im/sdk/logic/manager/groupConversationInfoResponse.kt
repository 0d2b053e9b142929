/*
 * Wraps a single GetChatList request for a set of chat ids and returns its result unchanged.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk
import com.im.sdk.api.GetChatList
import com.im.sdk.api.GetChatListRequest
import com.im.sdk.api.GetChatListResponse

suspend fun groupConversationInfoResponse(requestChatIds: Collection<String>,imContext: IMSdk.IMSDKContext): ResponseResult<GetChatListResponse> {
    // The ids are copied into a list because the request takes one.
    return GetChatList.execute(GetChatListRequest(requestChatIds.toList()), imContext)
}
