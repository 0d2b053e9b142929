/*
 * Holds per-context state for a key and config: a volatile sync flag and a concurrent map cache.
 */
package com.im.common

import java.util.concurrent.ConcurrentHashMap

data class IMContextSpace(
    var ak: String,
    var config: IMConfig,
) {

    @Volatile
    var isSyncMessage: Boolean = false

    var cache: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
}
