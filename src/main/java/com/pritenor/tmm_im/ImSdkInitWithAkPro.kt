package com.pritenor.tmm_im

import com.im.common.IMConfig
import com.im.common.IMEnvironmentType
import com.im.sdk.IMSdk
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun imSdkInitWithAkPro(tmmImPlugin:TmmImPlugin,token:String): IMSdk?{
    return suspendCoroutine { continuation ->
        continuation.resume(IMSdk.getInstance(tmmImPlugin.context,token, IMConfig(
                IMEnvironmentType.PRO, hostSetting(tmmImPlugin.apiHost!!), portSetting(tmmImPlugin.port),true,tmmImPlugin.imLoginDeviceId!!).apply { wsHost = tmmImPlugin.wsHost ?: "" }))
    }
}
