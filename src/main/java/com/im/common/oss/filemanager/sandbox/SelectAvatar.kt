/*
 * Prepares a picked local picture as an avatar by copying the source file unchanged to the avatar
 * thumbnail path. A non-empty copy already at that path is reused, and select returns null when
 * the copy fails or comes out empty. The FileVo's size is first read from that path by
 * ImageUrlParse. It is then replaced by the size of the source bitmap after bitmapDegree applies
 * the EXIF rotation. Once the FileVo exists, its remote object id is marked as downloaded in the
 * OSS download database.
 */
package com.im.common.oss.filemanager.sandbox

import android.graphics.Bitmap
import android.graphics.Matrix
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.image.AvatarThumb
import com.im.common.oss.bucket.image.parse.ImageUrlParse
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl

class SelectAvatar(val oss: OSS) : SelectFile {

    val fileCacheService: FileCacheServerImpl = FileCacheServerImpl.INSTANCE

    /**
     * 处理拍摄图片角度展示不正确问题
     */
    fun bitmapDegree(path: String): Bitmap? {
        val degree = ImageUtils.getRotateDegree(path)
        val bitmap = ImageUtils.getBitmap(path)
        // A degree of -1 or 0 leaves the decoded bitmap as it is, and any other value rotates it,
        // so a 4000x3000 photo tagged 90 comes back as 3000x4000.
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
        val format = FileUtils.getFileExtension(imFile.path)
        val imFileName = fileName
            ?: FileName.createFileNameByName(fileType, imFile.path)
        val fileNameStr = imFileName.getImFileName()
        //创建缩略图
        val filePath = AvatarThumb.getAvatarLocalPath(fileNameStr, format)
        val imageUrlParse = ImageUrlParse.create(filePath)
        if (FileUtils.isFileExists(filePath) && FileUtils.getLength(filePath) > 0) {
            //缩略图存在则不创建
        } else {
            FileUtils.delete(filePath)//如果路径存在但是没有数据则删除
            val isSuccess = FileUtils.copy(
                imFile.path,
                filePath
            )
            // A failed or empty copy is removed before returning null, so the next call does not
            // take it for a cached thumbnail.
            if (!isSuccess || FileUtils.getLength(filePath) <= 0) {
                FileUtils.delete(filePath)
                return null
            }
        }
        //图片显示大小
        val width = imageUrlParse?.thumbWidth
        val height = imageUrlParse?.thumbHeight
        // These arguments are positional, with height before the name and width last, so keep this
        // order when editing.
        val imageVo = FileVo(bucketId = "", format, height, fileNameStr, width)
        //修复拍摄的图片像素旋转
        bitmapDegree(imFile.path)?.let {
            imageVo.width = it.width
            imageVo.height = it.height
        }
        oss.imFileDownloadDbManager.updateDownloadSuccessFile(imageVo.remoteObjectId)
        return imageVo
    }
}
