/*
 * Wraps a matched ChatMessageContentDto together with a list of aMids. Equality and the hash use
 * only the content's aChatId, so a set keeps one result per chat.
 */
package com.im.sdk.logic.vo

import com.im.sdk.dto.ChatMessageContentDto

class IMMessageSearchResult {
    var messageContent: ChatMessageContentDto? = null
    var aMids:List<String>?=null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IMMessageSearchResult) {
            return false
        } else if (this.messageContent?.aChatId != other.messageContent?.aChatId) {
            return false
        } else {
            return true

        }
    }

    override fun hashCode(): Int {
        return this.messageContent?.aChatId?.hashCode() ?: 0
    }

    override fun toString(): String {


        return "amid = "+this.messageContent?.amid+" auid = "+this.messageContent?.auid
    }


}
