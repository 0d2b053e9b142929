package com.pritenor.tmm_im

import com.im.common.IMConfig
import com.im.common.IMEnvironmentType
import com.im.sdk.IMSdk
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun imSdkInitWithLoginAkPro(tmmImPlugin:TmmImPlugin): IMSdk?{
    return suspendCoroutine { continuation ->
        continuation.resume(IMSdk.getInstance(tmmImPlugin.context,tmmImPlugin.imLoginAk!!, IMConfig(
                IMEnvironmentType.PRO, hostSetting(tmmImPlugin.apiHost!!), portSetting(tmmImPlugin.port),true,tmmImPlugin.imLoginDeviceId!!).apply { wsHost = tmmImPlugin.wsHost ?: "" }))
    }
}
