/*
 * Pairs aChatId with a subtitle string, with a readable toString.
 */
package com.im.sdk.view.vo

class IMConversationSubTitle(val aChatId: String, val subTitle: String) {
    override fun toString(): String {
        return "ImConversationSubTitle:{aChatId:$aChatId,subTitle:$subTitle}"
    }
}
