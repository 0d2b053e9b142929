/*
 * Carries the mid, amid and chatId of a search hit. Equality and hashCode use mid alone, so a
 * HashSet keeps one entry per mid whatever its chatId.
 */
package com.im.sdk.logic.vo

class IMSearchMessageDto {
    var mid: String = ""
    var amid:String=""
    var chatId:String=""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IMSearchMessageDto) {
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
