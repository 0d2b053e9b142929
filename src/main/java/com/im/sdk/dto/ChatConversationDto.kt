/*
 * Holds one conversation entry. equals and hashCode use only aChatId, so entries that differ in
 * amid or timestamps still count as duplicates in sets and map keys.
 */
package com.im.sdk.dto

class ChatConversationDto {

    var aChatId = ""

    var amid : String? = ""

    var timeStamp : Long? = 0L

    var showTimeStamp : Long? = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatConversationDto) return false

        if (aChatId != other.aChatId) return false

        return true
    }

    override fun hashCode(): Int {
        return aChatId.hashCode()
    }


    override fun toString(): String {
        return "aChatId = $aChatId"
    }
}
