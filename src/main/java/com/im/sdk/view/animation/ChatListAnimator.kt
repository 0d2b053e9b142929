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

/**
 * The chat list's item animator: ChatListAnimation's add and remove animations, with the kind of
 * the coming change set by the list before it updates (setDataTypeAdd / setDataTypeRemove).
 */
internal class ChatListAnimator : ChatListAnimation() {

    var dataType: ListDataType = ListDataType.ADD

    fun setDataTypeAdd() {
        dataType = ListDataType.ADD
    }

    fun setDataTypeRemove() {
        dataType = ListDataType.REMOVE
    }
}
