/*
 * Immutable pairing of a conversation id with its display name.
 */
package com.im.sdk.dto

class IMConversationNameInfo(val aChatId: String, val name: String) {

    override fun toString(): String {
        return "IMConversationNameInfo( aChatId='$aChatId', name='$name')"
    }

}
