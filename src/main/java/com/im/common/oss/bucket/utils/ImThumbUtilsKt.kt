/*
 * Thumbnail pixel bounds used by ImThumbUtils: sides range from 240 to 540, and avatars are 240 ×
 * 240.
 */
@file:JvmName("ImThumbUtilsKt")

package com.im.common.oss.bucket.utils

internal const val THUMB_MIN_WIDTH = 240
internal const val THUMB_MIN_HEIGHT = 240
internal const val THUMB_MAX_WIDTH = 540
internal const val THUMB_MAX_HEIGHT = 540
internal const val THUMB_AVATAR_MIN_WIDTH = 240
internal const val THUMB_AVATAR_MIN_HEIGHT = 240
