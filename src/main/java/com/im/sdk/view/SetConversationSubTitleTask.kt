package com.im.sdk.view

import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.event.IMConversationInfoEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.id.ChatId
import com.im.sdk.view.vo.IMConversationSubNameResult
import com.im.sdk.view.vo.IMConversationSubTitle

internal suspend fun IMConversationViewModel.setConversationSubTitleTask(
    imContext: IMSdk.IMSDKContext,
    aChatIds: List<IMConversationSubTitle>,
) {
    val userId = getShareUserId(imContext)
    if (userId.isEmpty()) {
        imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
        return
    }
    // This is a set, so duplicate ids appear once in the change event; the row list keeps
    // duplicates.
    val chatIds = mutableSetOf<String>()
    val list = mutableListOf<IMConversationSubNameResult>()
    aChatIds.forEach {
        val aChatId = it.aChatId
        // Blank ids are dropped without error or callback.
        if (!aChatId.isBlank()) {
            val ak = getAk(imContext)
            val chatId = ChatId.create(aChatId, ak)
            chatIds.add(chatId)
            val subTitle = it.subTitle
            list.add(
                IMConversationSubNameResult(
                    chatId = chatId,
                    shortChatId = aChatId,
                    subTitle = subTitle
                )
            )
        }
    }
    // All rows are written in one call before any event is sent.
    val iMDataBase = getIMDataBase(imContext.userDbQueue)
    iMDataBase.conversationDao().updateConversationSubName(list)
    val nc = imContext.nc
    IMConversationInfoEvent.send(chatIds)
    // This post runs even when every id was blank.
    nc.post(Unit)
}
