package com.im.common.oss.config

/**
 * Holds shared configuration keys as compile-time constants.
 */
object ApiConfig {
        /**
         * Key for service name
         */
        const val SERVICE_NAME = "IM_SERVICE_NAME"
    }
