/*
 * Fans the system's network callbacks out to the connection listeners, passing the network along
 * except for unavailability and capability changes.
 */
package com.im.common.net.listener.impl

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Forwards the system's network callbacks to every listener in the map it was last given.
 */
class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {

    /**
     * setConnectionImpl swaps the whole map and nothing here changes it in place; volatile makes a
     * callback thread see the latest map.
     */
    @Volatile
    private var connectionImpl: Map<String, IMConnectionListenerImpl> = emptyMap()

    fun setConnectionImpl(map: Map<String, IMConnectionListenerImpl>) {
        connectionImpl = map
    }

    override fun onAvailable(network: Network) {
        connectionImpl.values.forEach { it.networkOnAvailable(network) }
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        connectionImpl.values.forEach { it.networkOnLosing(network, maxMsToLive) }
    }

    override fun onLost(network: Network) {
        connectionImpl.values.forEach { it.networkOnLost(network) }
    }

    override fun onUnavailable() {
        connectionImpl.values.forEach { it.networkOnUnavailable() }
    }

    /**
     * The new capabilities are dropped, so listeners learn only that something changed.
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        connectionImpl.values.forEach { it.networkChanged() }
    }
}
