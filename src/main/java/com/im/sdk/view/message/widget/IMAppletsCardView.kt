/*
 * Vertical LinearLayoutCompat that inflates the applets card layout into itself.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat

import com.im.sdk.databinding.ImWidgetAppletsCardLayoutBinding

class IMAppletsCardView : LinearLayoutCompat {

    private var mBinding: ImWidgetAppletsCardLayoutBinding
    /**
     * Both shorter constructors delegate to the three-argument one, so the setup below runs for
     * every creation path.
     */
    constructor(context: Context) :this(context,null,0)
    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ):super(context,attrs,defStyleAttr){
        // Orientation is set before inflating so the children are stacked vertically.
        orientation = VERTICAL
        mBinding = ImWidgetAppletsCardLayoutBinding.inflate(LayoutInflater.from(context),this)
    }

}
