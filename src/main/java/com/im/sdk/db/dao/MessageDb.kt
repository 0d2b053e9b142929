/*
 * Stores a message's status change in the current user's database and posts it as an
 * IMMessageEvent for that message's chat. addMessageCallback registers listeners for those same
 * events through EventCenter.
 */
package com.im.sdk.db.dao

import androidx.lifecycle.LifecycleOwner
import com.im.common.db.event.EventCenter
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity

class MessageDb private constructor() {
    companion object {
        @JvmField
        val INSTANCE = MessageDb()
    }

    /**
     * Stores the entity's new status and its creation time (callers reset it on a confirmed send),
     * then tells the message listeners when isSendEvent.
     */
    suspend fun updateStatus(entity: IMMessageEntity, status: Int, isSendEvent: Boolean = true, imContext: IMSDKContext) {
        // The caller's entity is changed first, so it matches the row even when no event is sent.
        entity.status = status
        val messageDao = imContext.userDbQueue.getIMDataBase().messageDao()
        messageDao.updateStatus(entity.mid, status)
        // A null crateTime leaves both stored times as they were. Otherwise the display time is
        // given the same value: crateTime 1700 sets both columns to 1700.
        entity.crateTime?.let {
            messageDao.updateCreateTime(entity.mid, it)
            messageDao.updateDisplayTime(entity.mid, it)
        }
        if (isSendEvent) {
            IMMessageEvent.send(setOf(entity.mid), entity.chatId)
        }
    }

    /**
     * Each call wraps callback in a new IMMessageEvent, adds it to the EventCenter that handle
     * gives for lifecycleOwner, and returns that EventCenter.
     */
    fun addMessageCallback(lifecycleOwner: LifecycleOwner?, callback: IMMessageEvent.MessageListener): EventCenter<IMMessageEvent> {
        return EventCenter.handle(lifecycleOwner).addCallback(IMMessageEvent().observe(callback))
    }
}
