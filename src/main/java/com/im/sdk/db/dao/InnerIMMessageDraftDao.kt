package com.im.sdk.db.dao

import com.im.sdk.db.model.IMMessageDraftEntity

/**
 * Per-chat drafts. Lookup and delete accept a null chat ID.
 */
interface InnerIMMessageDraftDao {
    /**
     * 查询草稿
     */
    fun queryDraftMessage(chatId: String?): IMMessageDraftEntity?

    /**
     * 更新草稿
     */
    fun insertMessageDraft(saveMessage: IMMessageDraftEntity?)

    /**
     * 删除草稿
     */
    fun deleteDraftMessage(chatId: String?)

    /**
     * 查询离线草稿
     */
    fun queryDraftMessages(): List<IMMessageDraftEntity>

    fun updateDraftMessageHide(chatId: String, hide: Boolean)

    /**
     * Same as queryDraftMessages(), but limited by a nullable list of chat IDs.
     */
    fun queryDraftMessages(chatIds: List<String?>?): List<IMMessageDraftEntity>
}
