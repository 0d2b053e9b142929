/*
 * Marks the chat read, then returns only the received messages whose ids the adapter already
 * holds, keyed by id. This lets existing rows be refreshed without adding new ones. Null means
 * nothing matched.
 */
package com.im.sdk.view.strategy

import com.im.sdk.IMSdk
import com.im.sdk.view.vm.ChatMessageViewModel
import com.im.sdk.view.vo.IMMessageVo

class IMNotNeedAddMessageEventStrategy : IMBaseMessageEventStrategy {
    override suspend fun onReceiveMessages(
        aChatId: String,
        chatId: String,
        adapterMids: MutableList<String>,
        eventMessageList: MutableList<IMMessageVo>,
        viewModel: ChatMessageViewModel?,
        imContext: IMSdk.IMSDKContext
    ): MutableMap<String, IMMessageVo>? {

        viewModel?.setChatIsRead(aChatId, chatId, imContext)

        val receiveMsgIds = eventMessageList.map { it.mid ?: "" }.toList()
        // These are adapter ids that are also among the received ones. An empty adapter yields an
        // empty set, so the method returns null.
        val needUpdateMsgIds =
            if (adapterMids.isEmpty()) mutableSetOf() else adapterMids.intersect(receiveMsgIds).toSet()
        if (needUpdateMsgIds.isEmpty()) {
            return null
        }

        // Filtering the original list keeps every message with a matching id, including repeats.
        // The associateBy below then keeps the last message for each id.
        val shouldUpdateMessageList = eventMessageList.filter { item ->
            needUpdateMsgIds.contains(item.mid)
        }

        val insertRawMessageMap = shouldUpdateMessageList.associateBy { it.mid ?: "" }
        return insertRawMessageMap.toMutableMap()
    }
}
