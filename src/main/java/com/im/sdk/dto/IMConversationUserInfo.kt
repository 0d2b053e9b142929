/*
 * Immutable record linking a user id to a conversation id and a name2 value.
 */
package com.im.sdk.dto

class IMConversationUserInfo(val auid: String, val aChatId: String, val name2: String) {

    override fun toString(): String {
        return "IMConversationUserInfo(auid='$auid', aChatId='$aChatId', name2='$name2')"
    }


}
