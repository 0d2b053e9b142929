/*
 * A no-op base implementation of IMConnectionListener in which every callback has an empty body.
 */
package com.im.common.net.listener.impl

import android.net.Network
import com.im.common.net.listener.IMConnectionListener

/**
 * Open so that subclasses can override only the callbacks they need and keep silent no-ops for the
 * rest.
 */
open class IMConnectionListenerImpl : IMConnectionListener {
    override fun networkChanged() {

    }

    override fun networkOnAvailable(network: Network) {

    }

    override fun networkOnLosing(network: Network, maxMsToLive: Int) {

    }

    override fun networkOnLost(network: Network) {

    }

    override fun networkOnUnavailable() {
    }

    override fun onBackground() {

    }

    override fun onForeground() {

    }
}
