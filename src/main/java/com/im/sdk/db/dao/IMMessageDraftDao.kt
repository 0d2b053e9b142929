/*
 * Wraps each draft read and write in a named DBQueueTask and hands it to queue.en, so every draft
 * operation reaches messageDraftDao through the shared DBQueue rather than by calling the database
 * directly. Query methods return whatever value en yields for their task.
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageDraftEntity

/**
 * All six methods go through this queue; none holds the database itself.
 */
class IMMessageDraftDao(
    private val queue: DBQueue<InnerIMDataBase>
) {

    //查询全部草稿信息
    suspend fun queryDraftMessages(): List<IMMessageDraftEntity> =
        queue.en(
            DBQueueTask("IMMessageDraftDao_queryDraftMessages") {
                it.messageDraftDao().queryDraftMessages()
            }
        )

    //查询指定会话草稿信息
    suspend fun queryDraftMessages(chatIds: List<String>?): List<IMMessageDraftEntity> =
        queue.en(
            DBQueueTask("IMMessageDraftDao_queryDraftMessages") {
                // A null chatIds list is passed on unchanged, leaving its meaning to
                // messageDraftDao.
                it.messageDraftDao().queryDraftMessages(chatIds)
            }
        )

    //删除指定会话草稿
    suspend fun deleteDraftMessage(chatId: String?) {
        // The value from en is discarded; only the task's run matters.
        queue.en(
            DBQueueTask("IMMessageDraftDao_deleteDraftMessage + $chatId") {
                it.messageDraftDao().deleteDraftMessage(chatId)
            }
        )
    }

    //插入草稿
    suspend fun insertMessageDraft(draft: IMMessageDraftEntity?) {
        queue.en(
            DBQueueTask("IMMessageDraftDao_insertMessageDraft") {
                // A null draft is forwarded as is; nothing here checks it.
                it.messageDraftDao().insertMessageDraft(draft)
            }
        )

    }

    //查询指定会话草稿内容
    suspend fun queryDraftMessage(chatId: String?): IMMessageDraftEntity? {
        return queue.en(
            DBQueueTask("IMMessageDraftDao_queryDraftMessage + $chatId") {
                // The nullable result from messageDraftDao is returned unchanged.
                it.messageDraftDao().queryDraftMessage(chatId)
            }
        )
    }

    //更新草稿是否隐藏
    suspend fun updateDraftMessageHide(chatId: String, isHide: Boolean) {
        queue.en(
            DBQueueTask("IMMessageDraftDao_updateDraftMessageHide + $chatId") {
                it.messageDraftDao().updateDraftMessageHide(chatId, isHide)
            }
        )
    }
}
