/*
 * Full-text search row holding one message's content, with equality based on mid.
 */
package com.im.sdk.db.model

import androidx.annotation.Keep

@Keep
class IMFtsMessageContentEntity {
    var id: Long = 0
    var mid: String = ""
    var chatId: String = ""
    var type: Int? = 1
    var content: String? = ""

    /**
     * Compares only mid and ignores id, chatId, type and content, so hash-based sets keep one row
     * per mid; hashCode also uses mid alone, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is IMFtsMessageContentEntity) {
            return false
        }

        val entity = other
        return mid == entity.mid
    }

    override fun hashCode(): Int {
        return mid.hashCode()
    }
}
