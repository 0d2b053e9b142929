/*
 * Renders a message whose body is supplied by the host app. On each bind, the chat delegate builds
 * a view from the message's amid, body text and send time, and that view is placed into the
 * fragmentCustom container.
 */
package com.im.sdk.view.message.cellview

import android.view.View
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMCustomMessageItemView
import com.im.sdk.view.vo.IMMessageVo

class IMCustomMessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    delegate: ChatView.ChatDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting()
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {

    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        var customMessageView: View? = null
        delegate?.let { customMessageView = it.onShowCustomMessageView(message.amid,message.customMessageContent?.body?:"",message.sendTime) }
        // The container is cleared first because recycled holders would otherwise stack views from
        // earlier bindings; if there is no delegate or it returns null, the container stays empty.
        itemView.findViewById<IMCustomMessageItemView>(R.id.fragmentCustom)?.removeAllViews()
        customMessageView?.let { itemView.findViewById<IMCustomMessageItemView>(R.id.fragmentCustom)?.addView(it) }
        // The listener returns false, so the long press is reported as not consumed after the item
        // callback runs.
        itemView.findViewById<IMCustomMessageItemView>(R.id.fragmentCustom)?.setOnLongClickListener { v ->
            onItemViewClick(v, layoutPosition, getItem(layoutPosition), true)
            return@setOnLongClickListener false
        }
    }
}
