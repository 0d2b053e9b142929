/*
 * Shows a centered message whose text is the prebuilt uidTextMessageA content with clickable
 * parts. Button listeners are stored on the message and forward to the chat delegate's
 * onMiddleMessageClick, and the TextView is set up so links in the text respond to taps.
 */
package com.im.sdk.view.message.cellview

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.logic.content.IMUidTextMessageContentA
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.vo.IMMessageVo

class IMCenterMessageCellViewA(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    delegate: ChatView.ChatDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting(),
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {
    override fun onBind(message: IMMessageVo, pos: Int) {
        super.onBind(message, pos)

        // Messages without this content keep only what the base onBind set.
        val content = message.uidTextMessageA ?: return

        // The list lives on the message, so the isEmpty check stops rebinds from adding more. It
        // is filled once with five identical listeners, and each reads delegate at click time.
        if (message.clicks.isEmpty()) repeat(5) {
            message.clicks.add(object : IMUidTextMessageContentA.ButtonClickListener {
                override fun onClick(amid: String, tmpId: String, buttonId: String) {
                    delegate?.onMiddleMessageClick(amid, tmpId, buttonId)
                }
            })
        }

        itemView.findViewById<TextView>(R.id.tvContent)!!.setTextColor(
            IMThemeUtils.instance.colorModel.chatDetailTransparentTextColor
        )
        // LinkMovementMethod routes taps to the spans in the text, and the transparent highlight
        // hides the pressed-link background.
        itemView.findViewById<TextView>(R.id.tvContent)?.movementMethod =
            LinkMovementMethod.getInstance()
        itemView.findViewById<TextView>(R.id.tvContent)?.highlightColor = getColor(R.color.transparent)

        itemView.findViewById<TextView>(R.id.tvContent)?.text = content
    }
}
