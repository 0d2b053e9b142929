package com.pritenor.tmm_im

import io.flutter.plugin.common.MethodChannel

internal class FalseReplyA(private val result: MethodChannel.Result) : () -> Unit {
    override fun invoke() {
        result.success("false")
    }
}
