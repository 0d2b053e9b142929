/*
 * Stores an icon from the in-memory bytes of an IMFile. select writes those bytes to the file
 * cache under a given or generated name, and again to the avatar thumbnail path. Either write is
 * skipped when its target already exists. The FileVo first takes its size from the IMFile, then
 * from the cached copy as decoded and rotated by bitmapDegree when that decode succeeds. Its
 * remote object id is marked as downloaded before it is returned.
 */
package com.im.common.oss.filemanager.sandbox

import android.graphics.Bitmap
import android.graphics.Matrix
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.image.AvatarThumb
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl

class SelectIcon(val oss: OSS) : SelectFile {

    private val fileCacheService: FileCacheServerImpl = FileCacheServerImpl.INSTANCE

    /**
     * 处理拍摄图片角度展示不正确问题
     */
    fun bitmapDegree(path: String): Bitmap? {
        val degree = ImageUtils.getRotateDegree(path)
        val bitmap = ImageUtils.getBitmap(path)
        // Both -1 and 0 mean no rotation; a 90-degree value turns a 1000x800 bitmap into 800x1000,
        // which select then records as width and height.
        return if (degree != -1 && degree != 0) {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            // 创建新的图片
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            bitmap
        }
    }

    override suspend fun select(imFile: IMFile, fileType: String): FileVo? =
        select(imFile, fileType, null)

    override suspend fun select(imFile: IMFile, fileType: String, fileName: FileName?): FileVo? {
        val format = imFile.format
        val imFileName =
            fileName ?: FileName.createFileName(fileType, imFile.fileByteArray)
        val fileNameStr = imFileName.getImFileName()
        val fullFileName = "$fileNameStr.$format"
        //相同的文件，不再写入
        val filePath = fileCacheService.getFileCacheDirectory() + "$fileNameStr.$format"
        if (!fileCacheService.isFileExist(fullFileName)) {
            // Because append is false, any existing file at this path is overwritten rather than
            // extended.
            FileIOUtils.writeFileFromBytesByChannel(filePath, imFile.fileByteArray, false, true)
        }
        //创建缩略图
        val iconThumbPath = AvatarThumb.getAvatarLocalPath(fileNameStr, format)
        //相同的文件，不再写入
        if (!FileUtils.isFileExists(iconThumbPath)) {
            //写入缩略图
            FileIOUtils.writeFileFromBytesByChannel(iconThumbPath, imFile.fileByteArray, false, true)
        }
        //图片显示大小
        val width = imFile.width
        val height = imFile.height
        val imageVo = FileVo(
            bucketId = "",
            format,
            height,
            fileNameStr,
            width
        )
        //修复拍摄的图片像素旋转
        bitmapDegree(filePath)?.let {
            imageVo.width = it.width
            imageVo.height = it.height
        }
        oss.imFileDownloadDbManager.updateDownloadSuccessFile(imageVo.remoteObjectId)
        return imageVo
    }
}
