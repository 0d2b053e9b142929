package com.pritenor.tmm_im

import com.im.sdk.IMUserConnectInfo

internal class OnlineMarkUpdater(
        private val onlineMap: MutableMap<String, IMUserConnectInfo>,
        private val tmmImPlugin: TmmImPlugin
) : (List<IMUserConnectInfo>) -> Unit {
    override fun invoke(p1: List<IMUserConnectInfo>) {
        val showList = mutableListOf<String>()
        val hideList = mutableListOf<String>()
        onlineMap.forEach { (k, v) ->
            val c = p1.find { it.auid == v.auid }
            val currInfo = if (c == null) {
                v
            } else {
                c
            }
            if (currInfo.isOnline == 1) {
                showList.add(k)
            } else {
                hideList.add(k)
            }
        }
        tmmImPlugin.platformConversationViewFactory?.platformConversationView?.get()?.setOnlineAChatIdListMark(showList, hideList)
    }
}
