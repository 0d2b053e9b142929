package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.im.sdk.view.theme.IMThemeUtils

/**
 * The chat's jump button (notSeeMarkBtn). It remembers the id of the message the user has not yet
 * seen, and shows the theme's "up to history" or "down to new messages" icon.
 */
class IMSeeMarkImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var noSeeMessageId: Long? = null

    /** Null until a message id is set. */
    fun getNoSeeMessageId(): Long? = noSeeMessageId

    fun setNoSeeMessageId(messageId: Long?) {
        noSeeMessageId = messageId
    }

    /** Points the button up, at the unseen history. */
    fun seeHistoryMessage() {
        setImageResource(IMThemeUtils.instance1.colorModel.iconNewUp)
    }

    /** Points the button down, at the new messages. */
    fun seeNewMessage() {
        setImageResource(IMThemeUtils.instance1.colorModel.iconNewDown)
    }
}
