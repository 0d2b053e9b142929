/*
 * Holds a chat draft in two optional parts: a quoted message with its content, id and sender, and
 * typed text with its @-mention content; as data classes they get value equality and copy.
 */
package com.im.sdk.view.vo

import com.im.sdk.logic.content.IMAtMessageContent

data class IMDraftMessage(
    var quoteMessage: DraftQuoteMessage? = null,

    /**
     * 草稿消息
     */
    var draftMessage: DraftMessage? = null
) {

    data class DraftQuoteMessage(
        // 引用消息内容
        var quoteMessage: CharSequence? = null,

        //被引用消息id
        var quoteMessageAmid: String? = "",

        //被引用消息发送人
        var quoteMessageSender: String? = null
    )

    data class DraftMessage(
        var textMessage: CharSequence? = null,
        var atMessageContent: IMAtMessageContent? = null
    )
}
