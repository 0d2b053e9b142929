/*
 * Copies a picked image into the file cache and describes it as a FileVo. select branches on
 * isOrigin: a value of 1 saves inline under a name derived from the path, and any other value
 * delegates to createBigThumbAndSave with the IMFile's size. Both branches skip writing when the
 * cached name already exists. Otherwise they copy the file unchanged or, when EXIF marks it as
 * rotated, save the rotated bitmap as JPEG. A null from the delegate ends select with null.
 * Afterwards the size is replaced by the rotated decode of the source, and the remote object id is
 * marked as downloaded.
 */
package com.im.common.oss.filemanager.sandbox

import android.graphics.Bitmap
import android.graphics.Matrix
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl

class SelectImage(val oss: OSS) : SelectFile {

    val fileCacheService: FileCacheServerImpl = FileCacheServerImpl.INSTANCE

    /**
     * 原图保存
     * @param tmFileName 文件名称，为空时自动生成
     */
    private suspend fun createBigThumbAndSave(
        width: Int,
        height: Int,
        originalFilePath: String,
        imageFormat: String,
        tmFileName: FileName? = null
    ): FileVo? {
        ImThumbUtils.getBigImgThumb(width, height)
        // This is set from the image name before any file is written.
        var fileNameStr = ""
        try {
            // A supplied name takes precedence; otherwise an image-type name is created from the
            // original path.
            val imageName = tmFileName ?: FileName.createFileName(IMFile.FILE_TYPE_IMAGE, originalFilePath)
            fileNameStr = imageName.getImFileName()
            val fullFileName = "${imageName.getImFileName()}.${imageFormat}"
            val filePath = fileCacheService.getFileCacheDirectory() + fullFileName
            val imageVo = FileVo(bucketId = "", imageFormat, height, fileNameStr, width)
            imageVo.fileTypeStream = imageName.fileTypeStream ?: ""
            // Both the cached path and the written path return this imageVo with fileTypeStream set.
            // On an exception nothing is returned, so select() marks no download successful.
            if (fileCacheService.isFileExist(fullFileName)) {
                return imageVo
            } else {
                val bitmap = isBitmapDegree(originalFilePath)
                if (bitmap == null) {
                    //把本地的原始文件复制到缓存目录
                    FileUtils.copy(originalFilePath, filePath)
                } else {
                    //处理拍摄图片旋转角度问题
                    ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG)
                }
            }
            return imageVo
        } catch (e: Exception) {
            // 出错时返回 null
            return null
        }
    }

    /**
     * 处理拍摄图片角度展示不正确问题
     */
    fun bitmapDegree(path: String): Bitmap? {
        val degree = ImageUtils.getRotateDegree(path)
        val bitmap = ImageUtils.getBitmap(path)
        return if (degree != -1 && degree != 0) {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            // 创建新的图片
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            bitmap
        }
    }

    /**
     * 仅在图片需要旋转时返回旋转后的图片，否则返回 null
     */
    fun isBitmapDegree(path: String): Bitmap? {
        val degree = ImageUtils.getRotateDegree(path)
        val bitmap = ImageUtils.getBitmap(path)
        return if (degree != -1 && degree != 0) {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            // 创建新的图片
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            // Returning null here instead of the bitmap is what lets callers copy unrotated files
            // byte for byte rather than re-encode them.
            null
        }
    }

    override suspend fun select(imFile: IMFile, fileType: String): FileVo? =
        select(imFile, fileType, null)

    /**
     * @param fileType 文件类型
     * @param fileName 文件名称，为空时自动生成
     */
    override suspend fun select(imFile: IMFile, fileType: String, fileName: FileName?): FileVo? {
        //全部走临时文件存放的地方 然后当临时路径存在，则认为已经存在了
        val format = FileUtils.getFileExtension(imFile.path)
        // Only exactly 1 selects the original-file branch, and this branch has no try, so an
        // exception from copying or saving propagates out of select instead of becoming null.
        val imageVo = if (imFile.isOrigin == 1) {
            //原文件保存
            val imageName = fileName ?: FileName.createFileName(fileType, imFile.path)
            val fileNameStr = imageName.getImFileName()
            // The cache key joins the name and the extension, so a name of abc and a source ending
            // in .png give abc.png.
            val fullFileName = "$fileNameStr.$format"
            if (!fileCacheService.isFileExist(fullFileName)) {
                val bitmap = isBitmapDegree(imFile.path)
                val filePath = fileCacheService.getFileCacheDirectory() + "$fileNameStr.$format"
                if (bitmap == null) {
                    //把本地的原始文件复制到缓存目录
                    FileUtils.copy(imFile.path, filePath)
                } else {
                    //处理拍摄图片旋转角度问题
                    ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG)
                }
            }
            // Size comes from the IMFile here, the same values createBigThumbAndSave receives in
            // the other branch.
            val imageVo = FileVo(bucketId = "", format, imFile.height, fileNameStr, imFile.width)
            imageVo.fileTypeStream = imageName.fileTypeStream ?: ""
            imageVo
        } else {
            //压缩文件保存
            createBigThumbAndSave(imFile.width, imFile.height, imFile.path, format, fileName)
        } ?: return null
        //修复拍摄的图片像素旋转
        bitmapDegree(imFile.path)?.let {
            imageVo.width = it.width
            imageVo.height = it.height
        }
        oss.imFileDownloadDbManager.updateDownloadSuccessFile(imageVo.remoteObjectId)
        return imageVo
    }

}
