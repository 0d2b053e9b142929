/*
 * Holds one chat message with styled text. Equality and hashing use only amid, so a set keeps one
 * entry per message id whatever its content or status.
 */
package com.im.sdk.dto

import android.text.SpannableStringBuilder

class ChatMessageContentDto {

    var aChatId = ""

    var auid : String? = ""

    var amid : String? = ""

    var messageContent : SpannableStringBuilder? = null

    var timeStamp : Long? = 0L

    var showTimeStamp : Long? = 0L

    var status : Int? = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessageContentDto) return false

        if (amid != other.amid) return false

        return true
    }

    /**
     * amid is nullable, and Kotlin's hashCode on null returns 0, so null-id messages hash alike
     * and also compare equal.
     */
    override fun hashCode(): Int {
        return amid.hashCode()
    }


    override fun toString(): String {
        return "amid = $amid auid = $auid"
    }
}
