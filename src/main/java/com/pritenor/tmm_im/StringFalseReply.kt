package com.pritenor.tmm_im

import io.flutter.plugin.common.MethodChannel

internal class StringFalseReply(private val result: MethodChannel.Result) : (String) -> Unit {
    override fun invoke(p1: String) {
        result.success("false")
    }
}
