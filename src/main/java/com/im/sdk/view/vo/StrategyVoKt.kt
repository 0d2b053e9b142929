/*
 * Turns a possibly null StrategyVo into the matching MediaPreviewStrategy. getStrategy picks the
 * case from strategyTypeEnum and passes the chat id and index, or the amid and preview type, to
 * one of the two builder extensions. Their StrategyType receiver is not read, and the builders
 * only construct the strategy objects.
 */
@file:JvmName("StrategyVoKt")

package com.im.sdk.view.vo

import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.view.mediapreview.core.ImMediaPreviewStrategy
import com.im.sdk.view.mediapreview.core.ImageFileMediaPreviewStrategy
import com.im.sdk.view.mediapreview.core.MediaPreviewStrategy

fun StrategyType?.getFileStrategy(
    amid: String,
    mediaPreviewType: MediaPreviewType?,
    imContext: IMSdk.IMSDKContext,
    oss: OSS?
): MediaPreviewStrategy {
    // A null preview type becomes UNKNOWN.
    return ImageFileMediaPreviewStrategy(amid, mediaPreviewType ?: MediaPreviewType.UNKNOWN, imContext, oss)
}

fun StrategyType?.getMessageStrategy(
    aChatId: String,
    messageIndex: Long,
    imContext: IMSdk.IMSDKContext,
    oss: OSS?
): MediaPreviewStrategy {
    return ImMediaPreviewStrategy(aChatId, messageIndex, imContext, oss)
}

fun StrategyVo?.getStrategy(imContext: IMSdk.IMSDKContext, oss: OSS?): MediaPreviewStrategy {
    // A null StrategyVo is handled as MESSAGE and ends up with an empty chat id and index 0.
    val strategyType = this?.strategyTypeEnum ?: StrategyType.MESSAGE
    return when (strategyType) {
        StrategyType.MESSAGE -> this?.strategyTypeEnum.getMessageStrategy(
            this?.aChatId ?: "",
            this?.messageIndex ?: 0L,
            imContext,
            oss
        )

        StrategyType.FILE -> this?.strategyTypeEnum.getFileStrategy(
            this?.amid
                ?: "",
            this?.mediaPreviewTypeEnum ?: MediaPreviewType.UNKNOWN,
            imContext,
            oss
        )

        else -> this?.strategyTypeEnum.getMessageStrategy(
            this?.aChatId ?: "",
            this?.messageIndex ?: 0L,
            imContext,
            oss
        )
    }
}
