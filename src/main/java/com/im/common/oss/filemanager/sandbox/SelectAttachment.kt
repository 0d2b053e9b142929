/*
 * Turns a picked local file into a FileVo: it picks a file name, takes the extension from the path
 * as the file type, and reports the result to the download database of the given OSS before
 * returning it.
 */
package com.im.common.oss.filemanager.sandbox

import com.blankj.utilcode.util.FileUtils
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl

class SelectAttachment(val oss: OSS) :
    SelectFile {

    val fileCacheService = FileCacheServerImpl.INSTANCE

    override suspend fun select(imFile: IMFile, fileType: String): FileVo? {
        // Delegates with no name, so one is generated from the type and path.
        return select(imFile, fileType, null)
    }

    override suspend fun select(
        imFile: IMFile, fileType: String, fileName: FileName?
    ): FileVo? {
        /**文件名*/
        val mFileName = fileName ?: (FileName.createFileName(fileType, imFile.path) ?: return null)
        val format = FileUtils.getFileExtension(imFile.path)
        val remoteObjectId: String = ""
        val fileVo = FileVo(
            bucketId = remoteObjectId,
            fileType = format, // 文件类型
            text = mFileName.imFileName, // 本地文件名称
        )
        /**已经下载*/
        oss.getImFileDownloadDbManager().updateDownloadSuccessFile(fileVo.remoteObjectId)
        return fileVo
    }
}
