/*
 * A plain View with no behaviour of its own; @JvmOverloads generates the constructors that XML
 * inflation needs.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class IMChatSelectTransBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
