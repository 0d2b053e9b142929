/*
 * Shows a centered text message row. The raw message body appears at once. A display text for
 * uid-text or revoke content is then worked out on the IO dispatcher and written back on the main
 * thread. The init block registers a contact-update listener tied to the host lifecycle. When an
 * updated uid is the operator or any target of the currently bound message, the listener re-runs
 * that work without the user delegate. messageVo is the state shared by the listener, onBind and
 * the coroutine's staleness check.
 */
package com.im.sdk.view.message.cellview

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.dao.UserDBManager
import com.im.sdk.db.event.IMUserEvent
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMCenterMessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting(),
) :
    IMMessageCellView(view, oss, imContext, userDelegate = userDelegate, uiSetting = uiSetting) {
    /**
     * Holds the message bound most recently. The contact listener reads it to decide whether an
     * update concerns this row, and the coroutine compares against it to drop stale results.
     */
    private var messageVo: IMMessageVo? = null

    init {
        (context as LifecycleOwner).let {
            UserDBManager.getInstance1().addUserEventCallback(it, object : IMUserEvent.ContactListener {
                override fun onUpdateContact(data: IMUserEvent.EventData?) {
                    if (data == null) return
                    if (!data.uids.isNullOrEmpty()) {
                        // A match on the operator is enough for one rebind, so the targets are not
                        // checked.
                        if (data.uids?.contains(messageVo?.imUidTextMessageContent?.operator) == true) {
                            // ignoreDelegate passes a null delegate, so the refreshed text is
                            // built from imContext and uiSetting alone.
                            bindMessageContent(messageVo, ignoreDelegate = true)
                            return
                        }

                        // When the content or its targets are null, the list is empty and nothing
                        // rebinds. For example, uids [a, b] and targets [b, c] intersect to {b},
                        // which triggers a rebind.
                        val list =
                            messageVo?.imUidTextMessageContent?.target ?: arrayListOf<String>()
                        val intersect = data.uids?.intersect(list)
                        if (intersect.isNullOrEmpty()) return

                        bindMessageContent(messageVo, ignoreDelegate = true)
                    }
                }
            })
        }
    }

    override fun onBind(message: IMMessageVo, pos: Int) {
        super.onBind(message, pos)

        messageVo = message

        val content = message.messageBody

        // The current body is shown straight away so the row is not blank while the resolved text
        // loads.
        itemView.findViewById<TextView>(R.id.tvContent)!!.text = content


        itemView.findViewById<TextView>(R.id.tvContent)!!.setTextColor(
            IMThemeUtils.instance.colorModel.chatDetailTransparentTextColor
        )
        bindMessageContent(message)

    }

    private fun bindMessageContent(model: IMMessageVo?, ignoreDelegate: Boolean = false) {
        val myDelegate = if (ignoreDelegate) null else this.userDelegate
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            // 18 carries uid text content, 81 carries revoke content
            val newValue = if (model?.messageType == 18) {
                model.imUidTextMessageContent?.getTextContent(
                    model.chatId, imContext, myDelegate, uiSetting
                )
            } else if (model?.messageType == 81) {
                model.imRevokeMessageContent?.getTextContent(
                    model.chatId, imContext, myDelegate
                )
            } else {
                model?.messageBody
            }
            withContext(Dispatchers.Main) {
                // The resolved text is stored on the model even when the row has moved on. A later
                // onBind of the same model then shows it at once through messageBody.
                model?.messageBody = newValue
                // Identity check: if the recycled view was bound to another message while the
                // coroutine ran, the old result must not overwrite the new row's text.
                if (model !== messageVo) return@withContext
                itemView.findViewById<TextView>(R.id.tvContent)!!.text = newValue
                itemView.findViewById<TextView>(R.id.tvContent)!!.setTextColor(
                    IMThemeUtils.instance.colorModel.chatDetailTransparentTextColor
                )
            }
        }

    }

}
