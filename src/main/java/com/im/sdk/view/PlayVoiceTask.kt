package com.im.sdk.view

import com.im.sdk.view.util.IMVoiceManager
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playVoiceTask(
    item: IMMessageVo,
    chatView: ChatView,
    manager: IMVoiceManager
) {
    // The adapter list and the change notification are updated on Main, the RecyclerView UI
    // thread.
    withContext(Dispatchers.Main) {

        item.isPlayVoice = true
        chatView.adapter.items[chatView.prevPosition] = item
        //更新当前
        chatView.adapter.notifyItemChanged(chatView.prevPosition, "play")
    }

    // Playback starts only when an attachment exists, resuming from item.voiceProgress.
    item.imAttachment?.let {
        manager.seekToPlay(item.realVoiceUrl, item.voiceProgress)
        chatView.playMid = item.mid ?: ""
    }
}

/** The voice file on disk: the cache file the attachment is downloaded to (its object id with the file type). */
internal val IMMessageVo.realVoiceUrl: String
    get() = imAttachment?.filePath.orEmpty()
