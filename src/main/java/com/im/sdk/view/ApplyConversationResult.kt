package com.im.sdk.view

import com.im.sdk.view.vo.IMConversationVo

internal fun ConversationView.applyConversationResult(result: List<IMConversationVo>) {
    // Passes a new mutable copy, so the adapter never holds the caller's list.
    setAdapterData(result.toMutableList())
}
