/*
 * Shows a centered payment message by passing it to an IMPayMessageView with imContext. A click
 * listener attached to that view forwards taps to onItemViewClick with the row's current position
 * and item. Taps within a short window of the previous tap are ignored.
 */
package com.im.sdk.view.message.cellview

import android.os.SystemClock
import android.view.View
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.view.message.widget.IMPayMessageView
import com.im.sdk.view.vo.IMMessageVo

class IMCenterPayMessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting(),
) : IMMessageCellView(
    view,
    oss,
    imContext,
    userDelegate = userDelegate,
    uiSetting = uiSetting
) {

    override fun onBind(message: IMMessageVo, pos: Int) {
        super.onBind(message, pos)
        itemView.findViewById<IMPayMessageView>(R.id.imPayView)!!.bind(message, imContext)
        // A new listener is attached on every bind, so its lastClickTime starts at zero for each
        // bound message.
        itemView.findViewById<IMPayMessageView>(R.id.imPayView)?.setOnClickListener(object:
            View.OnClickListener{
            private var lastClickTime: Long = 0
            private var debounceTime = 400L
            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    onItemViewClick(
                        v,
                        layoutPosition,
                        getItem(layoutPosition), false
                    )
                    return
                }
                // Example: taps at 1000 ms and 1300 ms differ by 300, which is not above 400, so
                // the second is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    onItemViewClick(
                        v,
                        layoutPosition,
                        getItem(layoutPosition), false
                    )
                }
                // This updates on dropped taps too, so taps every 300 ms keep being ignored after
                // the first.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

}
