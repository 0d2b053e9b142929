/*
 * Holds the IM connection settings; each constructor fills only its own set of fields, one for the
 * short-API and websocket hosts and one for host, port and TLS, leaving the rest at their
 * defaults.
 */
package com.im.common

/**
 * im配置
 * @param env IM环境
 * @param shortApiHost 短连接接口域名
 * @param wsHost websocket域名
 * @param deviceId 设备id
 */
class IMConfig {
    /**
     * IM环境
     */
    var env: IMEnvironmentType = IMEnvironmentType.ALPHA
    /**
     * 短连接接口域名
     */
    var shortApiHost = ""
    /**
     * 长连接接口域名
     */
    var apiHost = ""
    /**
     * websocket域名
     */
    var wsHost = ""
    /**
     * 连接端口
     */
    var apiPort = 0
    /**
     * 是否是加密通道
     */
    var isOpenTLS = false
    /**
     * 设备id
     */
    var deviceId: String = ""

    /**
     * 网络加密配置
     */
    var netAESConfig: NetAESConfig = NetAESConfig()

    /**
     * Leaves apiHost empty, apiPort 0 and isOpenTLS false.
     */
    constructor(env: IMEnvironmentType, shortApiHost: String, wsHost: String, deviceId: String) {
        this.env = env
        this.shortApiHost = shortApiHost
        this.wsHost = wsHost
        this.deviceId = deviceId
    }

    /**
     * Leaves shortApiHost and wsHost empty.
     */
    constructor(env: IMEnvironmentType, apiHost: String, apiPort: Int, isOpenTLS: Boolean, deviceId: String) {
        this.env = env
        this.apiHost = apiHost
        this.apiPort = apiPort
        this.isOpenTLS = isOpenTLS
        this.deviceId = deviceId
    }

    /**
     * By default AES is off and the key is empty until a caller sets them.
     */
    data class NetAESConfig(
        var openAES: Boolean = false,
        var aesKey: String = ""
    )
}
