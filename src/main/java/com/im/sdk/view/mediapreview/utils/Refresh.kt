/*
 * Makes saved media visible to the device gallery. image() picks one of two routes by API level.
 * From Android 10 on, it copies the file's bytes into a new MediaStore image entry under DCIM; on
 * older versions, it asks the media scanner to index the file where it already is. video() always
 * uses the media scanner, and getMimeType supplies the MIME type for both image routes.
 */
package com.im.sdk.view.mediapreview.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.util.Log
import com.im.common.utils.IMUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URLConnection

object Refresh {
    private const val TAG = "Refresh"

    /**
     * Attempts to determine the MIME type of the supplied [File].
     */
    fun getMimeType(file: File): String? {
        // The lookup uses only the extension of the file name, so a missing or unknown extension
        // yields null, and that null is then stored or passed to the scanner as is.
        val fileNameMap = URLConnection.getFileNameMap()
        return fileNameMap.getContentTypeFor(file.name)
    }

    // 安卓 通知系统刷新相册
    fun image(path: String) {
        val file = File(path)
        val pathType = getMimeType(file)
        Log.d(TAG, "image() called with: Build.VERSION.SDK_INT = ${Build.VERSION.SDK_INT}")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val displayName = file.name
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, pathType)
            contentValues.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM
            )

            val resolver: ContentResolver = IMUtils.sApp.contentResolver
            val uri: Uri? =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // insert returns null when no MediaStore row could be created; nothing has been
            // written at that point, so there is nothing to clean up.
            if (uri == null) {
                return
            }
            try {
                val outputStream: OutputStream? = resolver.openOutputStream(uri)
                if (outputStream == null) {
                    return
                }
                outputStream.use { out ->
                    val inputStream: InputStream = FileInputStream(file)
                    // android.os.FileUtils.copy exists only from API 29 on, which is why it is
                    // reached only inside the Q branch; use closes both streams.
                    inputStream.use { android.os.FileUtils.copy(it, out) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Removing the inserted row keeps a failed copy from leaving an empty image entry
                // in the gallery.
                resolver.delete(uri, null, null)
            }
        } else {
            val paths = arrayOf(path)
            val mimeTypes = arrayOf(pathType)
            MediaScannerConnection.scanFile(
                IMUtils.sApp,
                paths,
                mimeTypes
            ) { _, _ ->
            }
        }

    }

    /**
     * 刷新视频相册
     */
    fun video(path: String) {
        val paths = arrayOf(path)
        val mimeTypes = arrayOf("video/mp4", "video/x-flv")
        MediaScannerConnection.scanFile(
            IMUtils.sApp,
            paths,
            mimeTypes
        ) { _, _ ->
        }
    }

}
