/*
 * Removes every occurrence of the file cache directory from a path to get an object id, and
 * returns an empty string for null.
 */
package com.im.sdk.view.mediapreview.ext

import com.im.common.oss.filemanager.FileCacheServerImpl

fun String?.getObjectId(): String {
    val fileCacheDirectory = FileCacheServerImpl.INSTANCE.fileCacheDirectory
    return this?.replace(fileCacheDirectory, "") ?: ""
}
