package com.im.sdk.view.vo

/**
 * Holds the new amid together with the original amid it was forwarded from.
 */
class ImForwardMidVo(
    var newAmid: String, // 新的 amid
    var forwardAmid: String // 原始 amid
)
