package com.im.sdk.view.mediapreview.listener

/** Click on a preview page, with the page's item and position. */
interface ImOnMediaListener<T> {
    fun OnMediaClick(data: T, position: Int)
}
