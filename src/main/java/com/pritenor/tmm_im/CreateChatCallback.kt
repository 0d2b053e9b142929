package com.pritenor.tmm_im

import com.im.sdk.IMSdk

import io.flutter.plugin.common.MethodChannel

internal class CreateChatCallback(private val result: MethodChannel.Result) : IMSdk.CreateChatDelegate {
    override fun onError(p0: Int?, p1: String?) {
        result.error("$p0", p1, p1)
    }

    override fun onSucc() {
        result.success("true")
    }

}
