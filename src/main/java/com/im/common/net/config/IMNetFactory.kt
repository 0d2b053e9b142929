package com.im.common.net.config

import com.im.common.IMContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one Net per service name for a context.
 */
class IMNetFactory<U> {

    private val nets = ConcurrentHashMap<String, Net>()

    fun getOrCreateNetByServiceName(serviceName: String, imContext: IMContext<*, *>): Net =
        nets.getOrPut(serviceName) { Net() }

    fun getNetByServiceName(serviceName: String): Net? = nets[serviceName]
}
