/*
 * Works as a plain FrameLayout for a custom message item; onFinishInflate only calls super, and no
 * gesture handling is set up here.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.widget.FrameLayout

class IMCustomMessageItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {


    private var gestureDetector: GestureDetector? = null
    private var isLongPressed = false
    private val TAG = "CustomMessageItemView"

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

}
