/*
 * Builds the header map attached to network requests. It combines the constructor's ak and
 * device-id with values computed on every call: a fresh snowflake req-id, the current language,
 * and the OS version, device id and brand/model. Each call returns a new ConcurrentHashMap, so a
 * caller changing one map leaves later calls unaffected.
 */
package com.im.sdk.config

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.im.common.net.config.RequestHeadersCallback
import com.im.common.net.id.SnowflakeDistributeId
import com.im.sdk.logic.util.IMLanguageUtil
import java.util.concurrent.ConcurrentHashMap

class IMRequestHeadersCallbackImpl(val ak: String, val deviceId: String) : RequestHeadersCallback {

    /**
     * One generator lives per instance, so every header map from this object draws its req-id from
     * the same sequence.
     */
    private val idWorker = SnowflakeDistributeId(0, 0)

    override fun getRequestHeadersParams(): ConcurrentHashMap<String, String> {
        return ConcurrentHashMap<String, String>().apply {
            //应用标识ak
            put("ak", ak)
            //请求id
            put("req-id", idWorker.nextId().toString())
            //版本号
            put("version", "1.10.0")
            //系统版本号
            put("over", "Android" + DeviceUtils.getSDKVersionName())
            //当前语言
            put("lang", IMLanguageUtil.getCurrentLanguage())
            //系统类型
            put("os", "android")
            //device-id
            put("device-id", deviceId)
            //设备唯一标识
            put("tn", DeviceUtils.getUniqueDeviceId())
            //format
            put("Content-Type", "application/json")
            //系统发行商+型号
            put("device-name", "${Build.BRAND} ${Build.MODEL}")
        }
    }
}
