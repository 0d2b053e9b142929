package com.im.sdk.logic.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Resolves a Uri the app was given to a file path: a file Uri gives its path, a content Uri the
 * file the provider names for it. Anything else, or a provider without a path, gives null.
 */
object GetFilePathFromUri {

    fun getFileAbsolutePath(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> try {
                context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                    val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            else -> null
        }
    }
}
