/*
 * Links a mid to its chatId. Identity rests on mid only, so two maps with the same mid but
 * different chatIds count as duplicates.
 */
package com.im.sdk.logic.vo

class IMSearchMessageMap {
    var mid: String = ""
    var chatId:String=""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IMSearchMessageMap) {
            return false
        } else if (this.mid != other.mid) {
            return false
        } else {
            return true

        }
    }

    override fun hashCode(): Int {
        return this.mid.hashCode()
    }
}
