package com.im.sdk.view.vo

/**
 * What a previewed media file is.
 */
enum class MediaPreviewType {
    UNKNOWN,
    MEDIA_FILE_IMAGE,
    MEDIA_FILE_VIDEO
}
