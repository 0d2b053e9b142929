/*
 * Calls seekToPlayNoFinish with the voice file of parameter it and progress, then stores item's
 * mid as playMid; nothing happens without an attachment.
 */
package com.im.sdk.view

import com.im.sdk.view.util.IMVoiceManager
import com.im.sdk.view.vo.IMMessageVo

suspend fun seekToPlayStartPlayNoFinishTask(
    manager: IMVoiceManager,
    progress: Int,
    item: IMMessageVo,
    chatView: ChatView,
    it: IMMessageVo
) {
    it.imAttachment?.let { at ->
        manager.seekToPlayNoFinish(it.realVoiceUrl, progress)
        chatView.playMid = item.mid ?: ""
    }
}
