/*
 * Builds object-storage keys of the form type, separator, first two hash characters, separator,
 * full SHA-1 hash. The hash comes from file content, a byte array or a path string.
 * createThumbFileName appends size and cut type to an instance's key to name thumbnail variants.
 */
package com.im.common.oss

import androidx.annotation.IntDef
import com.blankj.utilcode.util.EncryptUtils
import com.im.common.utils.hash.SHA1
import java.io.File

@IntDef(
    value = [
        FileName.MOMENT_CUT_TYPE,
        FileName.IM_CUT_TYPE,
    ]
)
annotation class ImageCutType

/**
 * aws对象的key
 * file类型（file/audio） + / + 内容对应的sha1的前两个字符 + / + 内容对应的sha1
 * 如果带缩略图的格式，还需要添加缩略图参数 _ + 缩略图width + _ + 缩略图height + _ + 裁剪类型
 */
class FileName(@get:JvmName("imFileName") var imFileName: String) {

    /**
     * The property getter is renamed imFileName on the JVM, so this explicit getter can use the
     * usual getter name without a signature clash.
     */
    fun getImFileName(): String = imFileName

    /**
     * Only the path-based createFileName sets this, to the first element of the SHA1.get result;
     * the other factories leave it empty.
     */
    var fileTypeStream: String? = ""

    companion object {
        /** 分割字符串 */
        const val FILE_THUMB_IMAGE_SEPARATOR = "_"

        const val MOMENT_CUT_TYPE = 1
        const val IM_CUT_TYPE = 1

        /** 文件内容对应的sha1的生成 */
        @JvmStatic
        fun createFileName(fileType: String, filePath: String): FileName {
            val imFileName = StringBuffer()
            val pair = SHA1.get(filePath)
            // A null or blank hash gives an empty prefix segment; a non-blank hash shorter than
            // two characters makes subSequence throw.
            val filePrefix = pair.second.takeIf { !it.isNullOrBlank() }?.subSequence(0, 2) ?: ""
            imFileName.append(fileType).append(File.separator).append(filePrefix)
                .append(File.separator).append(pair.second)
            return FileName(imFileName.toString()).apply {
                fileTypeStream = pair.first
            }
        }

        @JvmStatic
        fun createFileNameByName(fileType: String, filePath: String): FileName {
            val imFileName = StringBuffer()
            // Hashes the path string itself rather than the file content, and lowercases the hex
            // so the prefix and key are lowercase.
            val sha1 = EncryptUtils.encryptSHA1ToString(filePath).lowercase()
            val filePrefix = sha1.takeIf { !it.isNullOrBlank() }?.subSequence(0, 2) ?: ""
            imFileName.append(fileType).append(File.separator).append(filePrefix)
                .append(File.separator).append(sha1)
            return FileName(imFileName.toString())
        }

        /** bytearray内容对应的sha1的生成 */
        @JvmStatic
        fun createFileName(fileType: String, byteArray: ByteArray): FileName {
            val imFileName = StringBuffer()
            val sha1 = SHA1.get(byteArray)
            val filePrefix = sha1.takeIf { !it.isNullOrBlank() }?.subSequence(0, 2) ?: ""
            imFileName.append(fileType).append(File.separator).append(filePrefix)
                .append(File.separator).append(sha1)
            return FileName(imFileName.toString())
        }

        /**
         * Wraps an already-built key without hashing it.
         */
        @JvmStatic
        fun createFileName(name: String): FileName {
            return FileName(name)
        }
    }

    fun createThumbFileName(
        width: Int,
        height: Int,
        @ImageCutType cutType: Int = IM_CUT_TYPE
    ): String {
        val stringBuffer = StringBuffer()
        // Example: key image/ab/abc with width 200, height 100 and cut type 1 gives
        // image/ab/abc_200_100_1.
        return stringBuffer.append(imFileName).append(FILE_THUMB_IMAGE_SEPARATOR)
            .append(width).append(FILE_THUMB_IMAGE_SEPARATOR).append(height)
            .append(FILE_THUMB_IMAGE_SEPARATOR).append(cutType).toString()
    }


}
