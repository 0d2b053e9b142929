/*
 * Callback contract for network connectivity changes (available, losing, lost, unavailable or
 * changed in general) and for the app moving between background and foreground.
 */
package com.im.common.net.listener

import android.net.Network

interface IMConnectionListener {
    fun networkChanged()
    fun networkOnAvailable(network: Network)
    fun networkOnLosing(network: Network, maxMsToLive: Int)
    fun networkOnLost(network: Network)
    fun networkOnUnavailable()
    fun onBackground()
    fun onForeground()
}
