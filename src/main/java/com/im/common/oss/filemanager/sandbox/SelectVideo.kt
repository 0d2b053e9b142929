/*
 * Copies a picked video, or a poster frame taken from it, into the file cache under a generated
 * name, and returns a FileVo describing the cached copy. The two-argument select delegates to the
 * three-argument form with no name. selectPoster grabs one frame, saves it as a JPEG under the
 * external pictures path, and then follows the same copy-and-describe path. Copying is skipped
 * when the cache already holds the target name. Each returned FileVo is also marked as a
 * successful download through the OSS download manager.
 */
package com.im.common.oss.filemanager.sandbox

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl
import java.io.File

class SelectVideo(val oss: OSS) : SelectFile {

    val fileCacheService: FileCacheServerImpl = FileCacheServerImpl.INSTANCE

    override suspend fun select(imFile: IMFile, fileType: String): FileVo? {
        return select(imFile, fileType, null)
    }

    /**
     * 获取封面图
     */
    suspend fun selectPoster(tmFile: IMFile) : FileVo?{
        // The retriever is released in the finally block even when setDataSource throws, and that
        // exception then propagates out of selectPoster.
        val mmr = MediaMetadataRetriever()
        val bitmap = try {
            mmr.setDataSource(tmFile.path)
            // The no-argument frame lookup can yield null; in that case no JPEG is saved and the
            // width and height below fall back to 0.
            mmr.frameAtTime
        } finally {
            mmr.release()
        }
        // The poster file name is the current millisecond timestamp, for example
        // "1700000000000.jpg" under the app pictures path.
        val address = PathUtils.getExternalAppPicturesPath() + "/" + System.currentTimeMillis() + ".jpg"
        if (bitmap != null) {
            ImageUtils.save(bitmap, address, Bitmap.CompressFormat.JPEG, true)
        }
        val width = bitmap?.width ?: 0
        val height = bitmap?.height ?: 0

        // The name is generated as an image type from the saved poster path; a null result aborts
        // with null before anything is copied.
        val fileName = FileName.createFileName(
            IMFile.FILE_TYPE_IMAGE, address
        ) ?: return null

        val imFileUrl = fileName.imFileName

        val extension = "jpg"
        // For an imFileName of "abc" the cache target is fileCacheDirectory + "abc.jpg", joined
        // directly with no separator added.
        val targetFileName = "$imFileUrl.${extension}"
        val targetPath = fileCacheService.fileCacheDirectory + targetFileName
        if (!fileCacheService.isFileExist(targetFileName)) {
            File(address).copyTo(File(targetPath), overwrite = true)
        }
        return FileVo(
            "",
            extension, height, imFileUrl, width
        ).also {
            it.fileTypeStream = fileName.fileTypeStream ?: ""
            oss.imFileDownloadDbManager.updateDownloadSuccessFile(it.remoteObjectId)
        }
    }

    override suspend fun select(imFile: IMFile, fileType: String, fileName: FileName?): FileVo? {
        // The extension comes from the source path, so "clip.mp4" gives "mp4", and it is reused
        // for the cache name and the FileVo.
        val extension = FileUtils.getFileExtension(imFile.path)
        // A caller-supplied FileName takes priority; otherwise one is generated, and a null result
        // returns null.
        val fileName = fileName ?: FileName.createFileName(
            fileType, imFile.path
        ) ?: return null
        val imFileUrl = fileName.imFileName
        val targetFileName = "$imFileUrl.${extension}"
        val targetPath = fileCacheService.fileCacheDirectory + targetFileName
        if (!fileCacheService.isFileExist(targetFileName)
        ) {
            File(imFile.path).copyTo(File(targetPath), overwrite = true)
        }
        return FileVo(
            "",
            extension,
            imFile.height,
            imFileUrl,
            imFile.width
        ).also {
            it.fileTypeStream = fileName.fileTypeStream ?: ""
            oss.imFileDownloadDbManager.updateDownloadSuccessFile(it.remoteObjectId)
        }
    }
}
