/*
 * Shows a centered red-packet claim message by passing the message, its chatId, imContext and both
 * delegates to an IMRedPacketTakeCenterMessageView, which does all the rendering.
 */
package com.im.sdk.view.message.cellview

import android.view.View
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMRedPacketTakeCenterMessageView
import com.im.sdk.view.vo.IMMessageVo

/**
 * Here delegate comes before userDelegate, the reverse of IMCenterMessageCellViewA, so positional
 * callers must follow this order.
 */
class IMCenterRedPacketMessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    delegate: ChatView.ChatDelegate? = null,
    userDelegate: IMSdk.IMDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting(),
) :
    IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {
    override fun onBind(message: IMMessageVo, pos: Int) {
        super.onBind(message, pos)
        // The non-null assertion throws if the layout lacks this view.
        itemView.findViewById<IMRedPacketTakeCenterMessageView>(R.id.viewImRedPacketTakeCenterMessage)!!.bind(
            message = message,
            chatId = message.chatId,
            imContext = imContext,
            delegate = delegate,
            userDelegate = userDelegate
        )
    }

}
