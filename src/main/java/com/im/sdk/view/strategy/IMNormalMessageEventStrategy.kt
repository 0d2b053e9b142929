/*
 * Marks the chat read and returns every received message keyed by its id, so all of them can be
 * inserted or updated.
 */
package com.im.sdk.view.strategy

import com.im.sdk.IMSdk
import com.im.sdk.view.vm.ChatMessageViewModel
import com.im.sdk.view.vo.IMMessageVo

class IMNormalMessageEventStrategy : IMBaseMessageEventStrategy {
    override suspend fun onReceiveMessages(
        aChatId: String,
        chatId: String,
        adapterMids: MutableList<String>,
        eventMessageList: MutableList<IMMessageVo>,
        viewModel: ChatMessageViewModel?,
        imContext: IMSdk.IMSDKContext
    ): MutableMap<String, IMMessageVo>? {
        // 标记已读
        viewModel?.setChatIsRead(aChatId, chatId, imContext)
        // 根据消息id去重
        val insertRawMessageMap = eventMessageList.associateBy { it.mid ?: "" }
        // When two messages share a mid, the later one wins. Messages with a null mid all collapse
        // under one shared key.
        return insertRawMessageMap.toMutableMap()
    }
}
