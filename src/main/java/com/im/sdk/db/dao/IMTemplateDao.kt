/*
 * Wraps InnerIMDataBase template queries, reached through noticeDao, as suspend functions. Each
 * one labels a DBQueueTask, passes it to en with the queue and returns the result.
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMTemplateEntity

class IMTemplateDao(private val queue: DBQueue<InnerIMDataBase>) {

    /**
     * 根据模板的 action 和语言，获取模板内容
     */
    suspend fun getTemplateContent(action: String, lang: String): IMTemplateEntity? {
        // Both action and lang go into the task label as well as into the query.
        return en(
            queue,
            DBQueueTask("IMTemplateDao_getTemplateContent + $action + $lang") { db ->
                return@DBQueueTask db.noticeDao().getTemplateContent(action, lang)
            }
        )
    }

    suspend fun getTemplateCount(): Int? {
        return en(
            queue,
            DBQueueTask("IMTemplateDao_getTemplateCount") { db ->
                return@DBQueueTask db.noticeDao().getTemplateCount()
            }
        )
    }

    /**
     * The return type is Long?, so callers must handle a null maximum.
     */
    suspend fun getTemplateMaxSequence(): Long? {
        return en(
            queue,
            DBQueueTask("IMTemplateDao_getTemplateMaxSequence") { db ->
                return@DBQueueTask db.noticeDao().getTemplateMaxSequence()
            }
        )
    }

    /**
     * A null list is forwarded as-is to insertTemplates.
     */
    suspend fun insertTemplates(templates: List<IMTemplateEntity>?) {
        return en(
            queue,
            DBQueueTask("IMTemplateDao_insertTemplates") { db ->
                db.noticeDao().insertTemplates(templates)
            }
        )
    }
}
