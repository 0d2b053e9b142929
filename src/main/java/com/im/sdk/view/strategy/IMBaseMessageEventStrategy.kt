/*
 * Defines the single suspend hook that a chat screen calls with incoming messages. Each
 * implementation marks the chat read and returns the messages to apply, keyed by id, or null.
 */
package com.im.sdk.view.strategy

import com.im.sdk.IMSdk
import com.im.sdk.view.vm.ChatMessageViewModel
import com.im.sdk.view.vo.IMMessageVo

interface IMBaseMessageEventStrategy {
    suspend fun onReceiveMessages(
        aChatId: String,
        chatId: String,
        adapterMids: MutableList<String>,
        eventMessageList: MutableList<IMMessageVo>,
        viewModel: ChatMessageViewModel?,
        imContext: IMSdk.IMSDKContext
    ): MutableMap<String, IMMessageVo>?
}
