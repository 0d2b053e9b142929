/*
 * Calls seekToPlay with the voice file of parameter it and progress, then stores item's mid as
 * playMid; nothing happens without an attachment.
 */
package com.im.sdk.view

import com.im.sdk.view.util.IMVoiceManager
import com.im.sdk.view.vo.IMMessageVo

suspend fun seekToPlayStartPlayTask(
    manager: IMVoiceManager,
    progress: Int,
    item: IMMessageVo,
    chatView: ChatView,
    it: IMMessageVo
) {
            it.imAttachment?.let { at ->
                manager.seekToPlay(it.realVoiceUrl, progress)
                chatView.playMid = item.mid ?: ""
            }
}
