package com.im.common.net.manager

import com.im.common.IMContext

/**
 * Looks up the token a context holds for a service.
 */
class NetDbManager private constructor() {

    fun getNetByServiceName(serviceName: String, imContext: IMContext<*, *>): String? =
        imContext.nf.getNetByServiceName(serviceName)?.token

    companion object {
        private val manager by lazy { NetDbManager() }

        fun getInstance(): NetDbManager = manager
    }
}
