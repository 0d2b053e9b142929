package com.pritenor.tmm_im

import com.im.sdk.view.IMConversationViewModel

import io.flutter.plugin.common.MethodChannel

class UnReadCountCallback(private val result: MethodChannel.Result) : IMConversationViewModel.UnReadCallback{
    override fun onFinish(p0: Int) {
        result.success("$p0")
    }
}
