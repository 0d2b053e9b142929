package com.im.sdk.view

import com.im.common.oss.OSS
import com.im.common.toJson
import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.event.IMConversationInfoEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.view.vo.IMConversationMarker
import com.im.sdk.view.vo.IMConversationMarkerResult

internal suspend fun IMConversationViewModel.setConversationMarkerTask(
    imContext: IMSdk.IMSDKContext,
    aChatIds: List<IMConversationMarker>,
    mOSS: OSS,
) {
    val userId = getShareUserId(imContext)
    if (userId.isEmpty()) {
        imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
        return
    }
    // This is a set, so a duplicate id raises one change event, while the row list keeps every
    // entry.
    val chatIds = mutableSetOf<String>()
    val list = mutableListOf<IMConversationMarkerResult>()
    aChatIds.forEach { item ->
        val aChatId = item.aChatId
        // Blank ids are skipped without error. An empty input still writes an empty list and sends
        // the events.
        if (!aChatId.isBlank()) {
            val ak = getAk(imContext)
            val chatId = ChatId.create(aChatId, ak)
            chatIds.add(chatId)
            val itemMarkerVo = item.markerVo
            val markerVo = IMUserManager.createAvatar(itemMarkerVo, mOSS, imContext)
            // A null marker is stored as null.
            list.add(IMConversationMarkerResult(chatId, aChatId, markerVo?.toJson()?.toString()))
        }
    }
    val iMDataBase = getIMDataBase(imContext.userDbQueue)
    iMDataBase.conversationDao().updateConversationMarker(list)
    val nc = imContext.nc
    // Listeners hear of the change only after the database write returns.
    IMConversationInfoEvent.send(chatIds)
    nc.post(Unit)
}
