package com.im.sdk.view.vo

/**
 * Where a preview's media come from: a chat's messages or a single file. StrategyVo parcels the
 * ordinal.
 */
enum class StrategyType {
    MESSAGE,
    FILE
}
