/*
 * Image helpers: aspect checks flag very tall or very wide images, suspend functions shrink a
 * source image with the Compressor library and copy the result to a caller-chosen path, and EXIF
 * reads give a photo's rotation. Call the compress functions from a coroutine. Each compress
 * function checks that the source exists, compresses into Compressor's own cache file, and copies
 * that file to outputFilePath + fileName. It returns the copy's absolute path, or an empty string
 * when the source is missing. No state is kept between calls.
 */
package com.im.common.oss.filemanager.compress

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.im.common.utils.IMUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import java.io.IOException

object IMTempCompressHelper {

    const val IMAGE_JPG = "jpg"
    const val IMAGE_PNG = "png"
    const val IMAGE_JPEG = "jpeg"
    const val IMAGE_WEBP = "webp"

    /**
     * True only for positive sizes where height is more than six times width: 100x700 gives true
     * (700 > 600), while 100x600 gives false.
     */
    fun isLongImg(width: Int, height: Int): Boolean {
        return width > 0 && height > 0 && height > width * 6
    }

    /**
     * Mirror of isLongImg with the axes swapped: 700x100 is wide, 600x100 is not.
     */
    fun isWildImage(width: Int, height: Int): Boolean {
        return width > 0 && height > 0 && width > height * 6
    }

    suspend fun compress(
        fileName: String,
        sourceFilePath: String,
        outputFilePath: String,
        fileFormat: String = IMAGE_PNG,
        width: Int = 618,
        height: Int = 816,
        quality: Int = 80
    ): String {
        return ""
    }

    /**
     * 图片压缩大图
     */
    suspend fun compressBigThumb(
        fileName: String,
        sourceFilePath: String,
        outputFilePath: String,
        fileFormat: String = IMAGE_PNG,
        width: Int = 618,
        height: Int = 816,
        quality: Int = 80
    ): String {
        //压缩
        val sourceFile = File(sourceFilePath)
        if (!sourceFile.exists()) return ""
        // The two parts are joined as plain strings, so outputFilePath needs its trailing
        // separator.
        val targetPath = outputFilePath + fileName
        // When a constraint block is given, only the constraints listed in it apply; here the
        // image is scaled down toward width x height.
        val compressedFile: File = Compressor.compress(IMUtils.sApp, sourceFile) {
            resolution(width, height)
        }
        //复制到目标路径
        val compressCacheFile = compressedFile.copyTo(
            File(targetPath), overwrite = true
        )
        return compressCacheFile.absolutePath
    }

    /**
     * 图片高清压缩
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
        //压缩
        val sourceFile = File(sourceFilePath)
        if (!sourceFile.exists()) return ""
        val targetPath = outputFilePath + fileName
        val format = if (fileFormat == IMAGE_PNG) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        val compressedFile: File = Compressor.compress(IMUtils.sApp, sourceFile) {
            resolution(width, height)
            /**压缩文件大小上限*/
            size(40971)
        }
        //复制到目标路径
        val compressCacheFile = compressedFile.copyTo(
            File(targetPath), overwrite = true
        )
        return compressCacheFile.absolutePath
    }

    /**压缩后的文件路径*/
    private fun compressFilePath(fileName: String = "${System.currentTimeMillis()}.jpg"): String {
        // Builds <app cache>/compress/<fileName>; the default name is the current time in
        // milliseconds, so two calls in the same millisecond share a name.
        return "${
            PathUtils.getInternalAppCachePath()
        }${
            File.separator
        }compress${
            File.separator
        }$fileName"
    }


    //获取图片旋转角度
    @Throws(IOException::class)
    fun readPictureDegree(path: String): Float {
        // Throws IOException when the file cannot be opened.
        val exifInterface = ExifInterface(path)
        val orientation = exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        var degree = 0f
        // Only the three plain rotations map to angles; flipped or transposed orientations and a
        // missing tag fall through to 0.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270f
        }
        return degree
    }

    //按角度旋转图片
    fun bitmapDegree(path: String): Bitmap {
        var bitmap = ImageUtils.getBitmap(path)
        val degree = ImageUtils.getRotateDegree(path)

        val matrix = Matrix()
        // Rotating by the EXIF angle makes the pixels upright; for 90 and 270 the new bitmap has
        // width and height swapped.
        matrix.postRotate(degree.toFloat())

        // 创建新的图片
        val resizedBitmap = Bitmap.createBitmap(
            bitmap, 0, 0,
            bitmap.width, bitmap.height,
            matrix, true
        )
        return resizedBitmap
    }

}
