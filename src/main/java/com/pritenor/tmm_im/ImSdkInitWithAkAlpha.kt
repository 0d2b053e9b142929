package com.pritenor.tmm_im

import com.im.common.IMConfig
import com.im.common.IMEnvironmentType
import com.im.sdk.IMSdk
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun imSdkInitWithAkAlpha(tmmImPlugin:TmmImPlugin,token:String): IMSdk?{
    return suspendCoroutine { continuation ->
        continuation.resume(IMSdk.getInstance(tmmImPlugin.context, token, IMConfig(
                IMEnvironmentType.ALPHA, hostSetting(tmmImPlugin.apiHost!!), portSetting(tmmImPlugin.port),false,tmmImPlugin.imLoginDeviceId!!).apply { wsHost = tmmImPlugin.wsHost ?: "" }))
    }
}
