/*
 * Detects image and video formats by matching the hex of a stream's first 12 bytes against
 * signature lists in two enums. The stream overload reads the bytes and the private byte overload
 * does the matching. isVideo opens a path or URI, runs that detection and checks the result
 * against the video types. The first matching entry wins, and image types are checked before video
 * types.
 */
package com.im.common.utils

import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

object IMFileUtils {

    /**
     * Returns "" for a null stream, an empty stream or a read error. The stream is read from its
     * current position and is not closed here.
     */
    fun getFileType(inputStream: InputStream?): String {
        var value = ""
        if (null != inputStream) {
            try {
                val b = ByteArray(12)
                // Reads at most 12 bytes, so the hex string is at most 24 characters.
                if (inputStream.read(b, 0, b.size) != -1) {
                    value = getFileType(b)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return value
    }

    /**
     * A path with a scheme is opened through the content resolver, and anything else is opened as
     * a plain file. use closes the stream afterwards.
     */
    suspend fun isVideo(filePath: String): Boolean {
        val uri = Uri.parse(filePath)
        // A file that can't be opened (a missing file, a blank path) gives no type.
        val fileType = (try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && uri.isAbsolute) {
                Utils.getApp().contentResolver.openInputStream(uri)
            } else if (uri.isAbsolute) {
                Utils.getApp().contentResolver.openInputStream(uri)
            } else {
                FileInputStream(FileUtils.getFileByPath(filePath))
            }
        } catch (e: Exception) {
            null
        }).use { getFileType(it) }
        // A file that matches an image pattern comes back with an image type, so it gives false
        // here even if it also matches a video pattern.
        for (imageType in IMVideoType.values()) {
            if (imageType.type == fileType) {
                return true
            }
        }
        return false
    }

    private fun getFileType(bytes: ByteArray): String {
        // contains matches a signature anywhere in the up to 24 hex characters, not only at the
        // start.
        val b = ConvertUtils.bytes2HexString(bytes).uppercase(Locale.getDefault())
        for (imageType in IMImageType.values()) {
            for (value in imageType.values) {
                if (b.contains(value)) {
                    return imageType.type
                }
            }
        }
        for (imageType in IMVideoType.values()) {
            for (value in imageType.values) {
                if (b.contains(value)) {
                    return imageType.type
                }
            }
        }
        return ""
    }

    enum class IMImageType(val type: String, val values: List<String>) {
        TYPE_JPG("jpg", listOf("FFD8FF")),
        TYPE_JPEG("jpeg", listOf("FFD8FFE0", "FFD8FFDB")),
        TYPE_PNG("png", listOf("89504E47")),
        TYPE_BMP("bmp", listOf("424D")),
        TYPE_WEBP("webp", listOf("52494646", "57454250")),
        TYPE_GIF("gif", listOf("47494638")),
        TYPE_HEIC("heic", listOf("000000146674797069736F6D")),
        TYPE_UNKNOWN("unknown", mutableListOf())
    }

    enum class IMVideoType(val type: String, val values: List<String>) {
        TYPE_MP4("mp4", listOf("00000018", "6674797033677035")),
        TYPE_M4V("m4v", listOf("00000020667479704D", "34412000000000")),
        TYPE_MOV("mov", listOf("6D646174", "6D6F6F76", "000077", "00000F")),
        TYPE_AVI("avi", listOf("41564920")),
        TYPE_FLV("flv", listOf("464C5601")),
        TYPE_UNKNOWN("unknown", mutableListOf())
    }
}
