package com.pritenor.tmm_im

import com.im.sdk.IMUserConversationInfo

import io.flutter.plugin.common.MethodChannel

internal class ConversationMapReply(private val result: MethodChannel.Result) : (List<IMUserConversationInfo>) -> Unit {
    override fun invoke(p1: List<IMUserConversationInfo>) {
        val map = mutableMapOf<String, String>()
        p1.forEach { e->
            map[e.auid] = e.aChatId
        }
        result.success(map)
    }
}
