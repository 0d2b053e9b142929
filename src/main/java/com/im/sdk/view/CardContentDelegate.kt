/*
 * Forwards card-content update callbacks to the chat delegate, passing the chat view's aChatId as
 * the second argument.
 */
package com.im.sdk.view

class CardContentDelegate(private val delegate: ChatView.ChatDelegate, private val chatView: ChatView) : ChatView.OnUpdateCardMessageContentDelegate {
    override fun onUpdateCardMessageContent(amid: String, oldContent: String) {
        delegate.onUpdateCardMessageContent(amid, chatView.aChatId, oldContent)
    }
}
