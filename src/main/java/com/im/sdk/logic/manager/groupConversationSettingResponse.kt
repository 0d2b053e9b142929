/*
 * Fetches chat settings for a set of chat ids and hands back GetChatSettings' result unchanged.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk
import com.im.sdk.api.GetChatSettings
import com.im.sdk.api.GetChatSettingsResponse

suspend fun groupConversationSettingResponse(
    requestChatIds: Collection<String>,
    imContext: IMSdk.IMSDKContext
): ResponseResult<GetChatSettingsResponse> {
    // Any collection, such as a set, becomes a list first.
    return GetChatSettings.getChatSettings(requestChatIds.toList(), imContext)
}
