package com.im.sdk.view.message.widget

/** A chat's resource list (media, files, voices): how many items it shows. */
interface BaseMediaMessage {
    fun getMediaMessageTotal(): Int
}
