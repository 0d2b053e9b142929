/*
 * Receives item animator message events and ignores them; onReceiveMessage does nothing, whether
 * or not its data is null.
 */
package com.im.sdk.view

import com.im.sdk.db.event.IMChatViewItemAnimatorMessageEvent

internal class AnimatorMessageListener : IMChatViewItemAnimatorMessageEvent.MessageListener {
    override fun onReceiveMessage(data: IMChatViewItemAnimatorMessageEvent.EventData?) {

    }
}
