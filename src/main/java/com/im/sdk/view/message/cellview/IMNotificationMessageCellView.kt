/*
 * Binds a notification row by choosing the title and text for the current app language from the
 * message's notification content, falling back to English. It shows them with a time and a
 * debounced click listener. Each bind either fills or clears all three text views, so a recycled
 * row keeps no text from an earlier message.
 */
package com.im.sdk.view.message.cellview

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.constant.enums.LanguageType
import com.im.sdk.logic.util.IMLanguageUtil
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMMessageVo

class IMNotificationMessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    uiSetting: IMUiSetting = IMUiSetting()
) :
    IMMessageCellView(view, oss, imContext, uiSetting = uiSetting) {

    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        // An empty current language is treated as English.
        val appLanguage = IMLanguageUtil.getCurrentLanguage().ifEmpty {
            LanguageType.English.value
        }

        var title = ""
        var txt = ""
        val contentList = message.notificationMessageContent?.data
        // With no content, the text, time and click listener are cleared before this returns.
        if (contentList.isNullOrEmpty()) {
            // The !! requires the layout to contain each of these views, or the bind throws.
            itemView.findViewById<TextView>(R.id.tvNotificationMessageTitle)!!.text = ""
            itemView.findViewById<TextView>(R.id.tvNoticationMessageContent)!!.text = ""
            itemView.findViewById<TextView>(R.id.tvNotificationMessageTime)!!.text = ""
            itemView.findViewById<View>(R.id.layoutNotification)!!.setOnClickListener(null)
            return
        }

        // The first entry whose lang equals the app language wins, even if its title and text are
        // both null.
        for (data in contentList) {
            if (data.lang != appLanguage) {
                continue
            }
            title = data.title ?: ""
            txt = data.txt ?: ""
            break
        }


        // An entry with both title and text empty counts as no match. If no entry has the app
        // language, both stay empty here and the English entry is used; if there is no English
        // entry either, both remain empty.
        if (title.isEmpty() && txt.isEmpty()) {
            val englishContent =
                contentList.find { it.lang == LanguageType.English.value }
            title = englishContent?.title ?: ""
            txt = englishContent?.txt ?: ""
        }

        itemView.findViewById<TextView>(R.id.tvNotificationMessageTitle)!!.text = title
        itemView.findViewById<TextView>(R.id.tvNoticationMessageContent)!!.text = txt

        // Outgoing notifications show createTime, and incoming ones show sendTime.
        val time = IMChatTime.getChatTimeSpanString(
            if (message.isOutMessage) message.createTime else message.sendTime,
            message.displayTime
        )
        itemView.findViewById<TextView>(R.id.tvNotificationMessageTime)!!.text = time

        // clicks within debounceTime ms of the previous one are ignored
        val debounceTime = 400L
        // Uses the same 400 ms debounce as the mini-app cell: each click resets lastClickTime,
        // ignored or not, and the item is read by layoutPosition at click time.
        itemView.findViewById<View>(R.id.layoutNotification)!!
            .setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    if (debounceTime == 0L) {
                        onItemViewClick(v, layoutPosition, getItem(layoutPosition), false)
                    } else {
                        if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                            onItemViewClick(v, layoutPosition, getItem(layoutPosition), false)
                        }
                        lastClickTime = SystemClock.elapsedRealtime()
                    }
                }
            })
    }
}
