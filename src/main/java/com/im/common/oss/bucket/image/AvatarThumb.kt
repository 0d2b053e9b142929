/*
 * Builds the local cache path of an avatar thumbnail at a fixed 240 by 240 size, joining the thumb
 * file name and extension onto the cache directory.
 */
package com.im.common.oss.bucket.image

import android.text.TextUtils
import com.im.common.oss.FileName
import com.im.common.oss.filemanager.FileCacheServerImpl

object AvatarThumb {
    /**
     * 当前可以使用的最小缩略图尺寸
     */
    private const val THUMB_AVATAR_MIN_WIDTH = 240
    private const val THUMB_AVATAR_MIN_HEIGHT = 240

    /**
     * 获取头像缩略图的本地路径
     */
    fun getAvatarLocalPath(objectId: String?, fileType: String?): String {
        // A null or empty id returns "" and never builds a path.
        if (TextUtils.isEmpty(objectId)) {
            return ""
        }
        val (first, second) = getAvatarThumb()
        // For example, fileType "jpg" gives the thumb name plus ".jpg". A null fileType is
        // appended as "null".
        val thumbFileName: String =
            FileName.createFileName(objectId ?: "").createThumbFileName(
                first,
                second
            ) + '.' + fileType
        return FileCacheServerImpl.INSTANCE.fileCacheDirectory + thumbFileName
    }

    fun getAvatarThumb(): kotlin.Pair<Int, Int> {
        return Pair(THUMB_AVATAR_MIN_WIDTH, THUMB_AVATAR_MIN_HEIGHT)
    }
}
