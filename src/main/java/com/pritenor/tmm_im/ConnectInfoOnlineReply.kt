package com.pritenor.tmm_im

import com.im.sdk.IMUserConnectInfo

import io.flutter.plugin.common.MethodChannel

internal class ConnectInfoOnlineReply(private val result: MethodChannel.Result) : (List<IMUserConnectInfo>) -> Unit {
    override fun invoke(p1: List<IMUserConnectInfo>) {
        val map = mutableMapOf<String, Int?>()
        p1.forEach { e ->
            map[e.auid]=e.isOnline
        }
        result.success(map)
    }
}
