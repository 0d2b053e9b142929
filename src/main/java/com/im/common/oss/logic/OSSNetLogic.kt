/*
 * Tracks the wifi state and clears consent to download without wifi when wifi goes from connected
 * to disconnected. A listener registered in init handles both network-change and network-lost
 * callbacks. Each callback compares the current wifi state with the cached one and ignores
 * unchanged states. Consent is reset only on the transition to not connected.
 */
package com.im.common.oss.logic

import android.net.Network
import com.blankj.utilcode.util.NetworkUtils
import com.im.common.net.listener.impl.IMConnectionListenerImpl
import com.im.common.utils.IMNetWorkStatusObserver
import com.im.common.utils.IMUtils

/**
 * oss的网络检测
 * 判定是否允许在非wifi下下载文件
 */
object OSSNetLogic {
    /**
     * 标识是否同意在非wifi下下载文件
     */
    var isAgreeDownloadWithoutWifi = false

    /**
     * Captured when the object is first accessed, which is also when init registers the listener.
     */
    private var isWifiAvailable: Boolean = NetworkUtils.isWifiConnected()

    init {
        IMNetWorkStatusObserver(IMUtils.sApp).addConnectionListener(
            null,
            object : IMConnectionListenerImpl() {
                override fun networkChanged() {
                    super.networkChanged()
                    val connected = NetworkUtils.isWifiConnected()
                    if (isWifiAvailable == connected) {
                        // wifi状态没变，不作处理
                        return
                    }
                    isWifiAvailable = connected
                    if (!connected) {
                        // 未连接wifi
                        isAgreeDownloadWithoutWifi = false
                    }
                }
                // This repeats the networkChanged logic, so a loss reported only through this
                // callback still updates the cached state and clears consent.
                override fun networkOnLost(network: Network) {
                    super.networkOnLost(network)
                    val connected = NetworkUtils.isWifiConnected()
                    if (isWifiAvailable == connected) {
                        return
                    }
                    isWifiAvailable = connected
                    if (!connected) {
                        isAgreeDownloadWithoutWifi = false
                    }
                }
            }
        )
    }
}
