package com.im.sdk.push

import com.google.gson.annotations.SerializedName

/**
 * 多设备挤下线消息的发送
 * */
data class SqueezedOfflineDto(
    @SerializedName("device_name")
    var deviceName: String? = ""
)
