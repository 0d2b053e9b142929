package com.im.sdk.view.animation

/**
 * Shorthands comparing a ListDataType against ADD or REMOVE.
 */
fun ListDataType.isAdd(): Boolean {
    return this == ListDataType.ADD
}

fun ListDataType.isRemove(): Boolean {
    return this == ListDataType.REMOVE
}
