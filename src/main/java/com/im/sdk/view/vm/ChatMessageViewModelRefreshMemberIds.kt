/*
 * Refreshes members of one group, and a null chatId is sent as a list holding one empty string.
 */
package com.im.sdk.view.vm

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMGroupMemberManager

internal suspend fun ChatMessageViewModel.runRefreshMemberIds(chatId:String?,imContext: IMSdk.IMSDKContext){
    IMGroupMemberManager.getInstance1().refreshGroupMembers(listOf(chatId?:""),imContext)
}
