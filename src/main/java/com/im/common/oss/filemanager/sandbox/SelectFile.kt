/*
 * Contract for turning a picked local IMFile into a FileVo; every implementation shown forwards
 * the two-argument form with a null name.
 */
package com.im.common.oss.filemanager.sandbox

import com.im.common.oss.FileName
import com.im.common.oss.bucket.vo.FileVo

interface SelectFile {

    suspend fun select(imFile: IMFile, fileType: String): FileVo?

    /**
     * @param fileType 文件类型
     * @param fileName 文件名称，为空时自动生成
     */
    suspend fun select(imFile: IMFile, fileType: String, fileName: FileName?): FileVo?
}
