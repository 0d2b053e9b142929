/*
 * Contract for status objects: startSignal reacts to a status code under the given UI settings.
 */
package com.im.sdk.view.message.status

import com.im.sdk.config.IMUiSetting

/**
 * @description: 消息状态
 */
interface MessageStatus {
    fun startSignal(status:Int,imUiSetting: IMUiSetting)
}
