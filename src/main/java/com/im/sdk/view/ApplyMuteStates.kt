package com.im.sdk.view

import android.os.Bundle
import com.im.sdk.view.vo.IMConversationVo

internal fun ConversationView.applyMuteStates(isMuteMap: Map<String, Boolean>) {
    val currentConversationList = mConversationAdapter.data
    val currentMuteChatIds = isMuteMap.keys
    currentConversationList.forEach {
        if(it is IMConversationVo) {
            val itemIndex = currentConversationList.indexOf(it)
            when (it.chatId in currentMuteChatIds) {
                true -> {
                    it.isMute = isMuteMap[it.chatId] ?: false
                    val bundle = Bundle().apply {
                        putBoolean("isMute", it.isMute)
                    }
                    // The "isMute" payload lets the adapter rebind only the mute state.
                    mConversationAdapter.notifyItemChanged(itemIndex, bundle)
                }

                else -> {}
            }
        }else{
            // This returns from the whole function, so items after the first non-conversation
            // entry are not updated.
            return
        }
    }
}
