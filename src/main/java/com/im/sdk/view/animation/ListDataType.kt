package com.im.sdk.view.animation

/**
 * Whether list items were added or removed.
 */
enum class ListDataType {
    ADD,
    REMOVE
}
