package com.pritenor.tmm_im

import io.flutter.plugin.common.MethodChannel

internal class BooleanResultReply(private val result: MethodChannel.Result) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1){
            result.success("true")
        }else{
            result.success("false")
        }
    }
}
