/*
 * Starts the voice file of parameter it and stores item's mid, or an empty string if it is null,
 * as playMid; nothing happens without an attachment.
 */
package com.im.sdk.view

import com.im.sdk.view.util.IMVoiceManager
import com.im.sdk.view.vo.IMMessageVo

suspend fun realPlayVoiceTask(
    manager: IMVoiceManager,
    item: IMMessageVo,
    chatView: ChatView,
    it: IMMessageVo
) {
            it.imAttachment?.let { at ->
                manager.startPlay(it.realVoiceUrl)
                chatView.playMid = item.mid ?: ""
            }

}
