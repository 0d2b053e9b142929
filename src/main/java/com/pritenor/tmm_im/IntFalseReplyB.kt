package com.pritenor.tmm_im

import io.flutter.plugin.common.MethodChannel

internal class IntFalseReplyB(private val result: MethodChannel.Result) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        result.success("false")
    }
}
