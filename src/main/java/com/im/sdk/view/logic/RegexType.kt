package com.im.sdk.view.logic

/**
 * Keys of IMUiSetting's textMessageRegex map that are not regexes: ON_PHOTO_CLICK turns a text message's body
 * into the "open image" text instead of handing it to ChatDelegate.onPhotoClick.
 */
object RegexType {
    const val ON_PHOTO_CLICK = "onPhotoClick"
}
