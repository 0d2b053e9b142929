package com.im.sdk.db.dao

import com.im.sdk.logic.vo.IMSearchMessageDto

/**
 * Message search. searchMessages comes in two overloads, with and
 * without a limit.
 */
interface InnerIMGlobalSearchDao {

    /** 根据消息ID搜索消息，限制数量 */
    fun searchMessages(mids: List<String?>, limit: Int): Map<String, String>

    /**
     * Returns a non-null list of DTOs, not the string map the searchMessages overloads return.
     */
    fun searchNormalMessageMids(mids: List<String?>): List<IMSearchMessageDto>

    /** 根据消息ID搜索消息 */
    fun searchMessages(mids: List<String?>): Map<String, String>
}
