/*
 * Compresses images with the Compressor library, classifies aspect ratios, and reads or applies
 * EXIF rotation. The suspend compressors return "" for a missing source and join directory and
 * name into the output path. They compress into Compressor's own file, then copy it over the
 * output path. compress and compressBigThumb return an existing output unchanged and turn failures
 * into "". zleraCompress always recompresses and lets exceptions reach the caller.
 */
package com.im.common.oss.filemanager.compress

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.im.common.utils.IMUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File

object IMCompressHelper {
    const val IMAGE_COMPRESS_BIG = 999
    const val IMAGE_COMPRESS_SMALL = 998

    const val IMAGE_PNG = "png"
    const val IMAGE_JPG = "jpg"
    const val IMAGE_JPEG = "jpeg"
    const val IMAGE_WEBP = "webp"


    /**
     * The default name is the epoch milliseconds plus .jpg, so calls in the same millisecond get
     * the same path.
     */
    private fun compressFilePath(fileName: String = System.currentTimeMillis().toString() + ".jpg"): String {
        return PathUtils.getInternalAppCachePath() + File.separator + "compress" + File.separator + fileName
    }

    /**
     * 检测长图片
     */
    fun isLongImg(width: Int, height: Int): Boolean {
        // 长图比例 3.0
        if (width > 0 && height > 0 && (height > width * 3)) {
            // Both sides must be positive and height must strictly exceed three widths: 100x301 is
            // long, 100x300 is not.
            return true
        }
        return false
    }

    /**
     * 检测超宽图片
     */
    fun isWildImage(width: Int, height: Int): Boolean {
        // The same test with the axes swapped: 301x100 passes, 300x100 does not.
        if (width > 0 && height > 0 && (width > height * 3)) {
            // 超宽图片
            return true
        }
        return false
    }

    /**
     * 图片压缩
     * @param sourceFilePath 源文件路径
     * @param fileFormat 输出文件格式：png、jpeg
     */
    suspend fun compress(
        fileName: String,
        sourceFilePath: String,
        outputFilePath: String,
        fileFormat: String = IMAGE_PNG,
        width: Int = 618,
        height: Int = 816,
        quality: Int = 80
    ): String {
        val sourceFile = File(sourceFilePath)
        var compressFile: File? = null

        //如果源文件不存在直接返回
        if (!sourceFile.exists()) {
            return ""
        }

        // No separator is inserted, so outputFilePath must end with one, e.g. "/cache/thumbs/" +
        // "a.png".
        val outputPath = outputFilePath + fileName
        // 如果输出文件已存在，直接返回文件路径
        if (FileUtils.isFileExists(outputPath)) {
            // An existing file is returned without checking its size or format, so new settings do
            // not rewrite it.
            return outputPath
        }

        // Only the exact lowercase "png" selects PNG; "jpg", "webp" or "PNG" all yield JPEG.
        val compressFormat = if (fileFormat == IMAGE_PNG) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }

        try {
            compressFile = Compressor.compress(IMUtils.sApp, sourceFile) {
                resolution(width, height)
                format(compressFormat)
                // Compressor keeps lowering quality until the file fits this byte cap or its
                // attempts run out.
                size(90971L)
            }
            return compressFile.copyTo(File(outputPath), true).absolutePath
        } catch (_: Exception) {
        }

        // Reached only after an exception; if compression succeeded but the copy failed, the
        // compressed file is deleted.
        if (compressFile != null && compressFile.exists()) {
            FileUtils.delete(compressFile)
        }
        return ""
    }

    /**
     * Follows the same steps as compress, but with no byte cap or format constraint, only
     * resolution and quality.
     */
    suspend fun compressBigThumb(
        fileName: String,
        sourceFilePath: String,
        outputFilePath: String,
        fileFormat: String = IMAGE_PNG,
        width: Int = 618,
        height: Int = 816,
        quality: Int = 70
    ): String {
        val sourceFile = File(sourceFilePath)
        var compressFile: File? = null

        //如果源文件不存在直接返回
        if (!sourceFile.exists()) {
            return ""
        }

        val outputPath = outputFilePath + fileName
        // 如果输出文件已存在，直接返回文件路径
        if (FileUtils.isFileExists(outputPath)) {
            return outputPath
        }

        try {
            compressFile = Compressor.compress(IMUtils.sApp, sourceFile) {
                resolution(width, height)
                quality(quality)
            }
            return compressFile.copyTo(File(outputPath), true).absolutePath
        } catch (_: Exception) {
        }

        if (compressFile != null && compressFile.exists()) {
            FileUtils.delete(compressFile)
        }
        return ""
    }

    /**
     * Returns a new bitmap rotated by the EXIF degree from ImageUtils, with filtering on.
     */
    fun bitmapDegree(path: String): Bitmap {
        val bitmap = ImageUtils.getBitmap(path)
        val matrix = Matrix()
        matrix.postRotate(ImageUtils.getRotateDegree(path).toFloat())
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            matrix, true
        )
    }

    /**
     * Mirrored or transposed orientations and any read error all yield 0.
     */
    fun readPictureDegree(path: String): Float {
        var degree = 0f
        try {
            val exifInterface = ExifInterface(path)
            val orientation =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270f
                else -> {}
            }
        } catch (e: Exception) {
        }
        return degree
    }

    /**
     * Uses a smaller byte cap than compress and overwrites any existing output.
     */
    suspend fun zleraCompress(
        fileName: String,
        sourceFilePath: String,
        outputFilePath: String,
        fileFormat: String = IMAGE_PNG,
        width: Int = 618,
        height: Int = 816,
        quality: Int = 80
    ): String {
        val sourceFile = File(sourceFilePath)

        //如果源文件不存在直接返回
        if (!sourceFile.exists()) {
            return ""
        }

        val outputPath = outputFilePath + fileName

        val compressFormat = if (fileFormat == IMAGE_PNG) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }

        val compressFile = Compressor.compress(IMUtils.sApp, sourceFile) {
            resolution(width, height)
            format(compressFormat)
            size(40971L)
        }

        return compressFile.copyTo(File(outputPath), true).absolutePath
    }

}
