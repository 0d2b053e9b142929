package com.im.common.utils

/**
 * 高级表情
 */
data class ExpressionEmoji(
    var type: Int,
    var code: String,
    var data: Int
)
