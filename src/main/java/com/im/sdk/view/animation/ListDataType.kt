package com.im.sdk.view.animation

/** What the last change of the chat list did: add rows or remove them. */
enum class ListDataType {
    ADD, REMOVE
}
