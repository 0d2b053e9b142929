/*
 * Compile-time constants: the service-name key string and a switch that turns log printing on.
 */
package com.im.sdk.config

object ApiConfig {

    const val SERVICE_NAME = "IM_SERVICE_NAME"

    //是否打印日志
    const val isPrintLog = true

}
