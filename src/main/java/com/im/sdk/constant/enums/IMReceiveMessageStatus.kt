/*
 * Marks when message syncing starts and when it has finished.
 */
package com.im.sdk.constant.enums

/**
 * 消息同步状态
 */
enum class IMReceiveMessageStatus {
    START_RECEIVE_MSG,
    FINISH_RECEIVE_MSG
}
