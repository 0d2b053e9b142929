package com.im.common.oss.api

import com.im.common.oss.db.OSSDelegate
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.filemanager.FileManagerCallback

/**
 * Description：三方文件操作类管理器能力
 */
interface FileManagerService {
    /**
     * 同步方式上传文件
     */
    suspend fun syncUploadFile(
        uploadFilePath: String?,
        fileName: String?,
        bucketInfo: IMBucketInfoModel?,
        uploadCallBack: FileManagerCallback.FileUploadCallBack? = null
    )

    /**
     * 下载原图
     */
    suspend fun downloadOriginalFile(
        desFilePath: String = "",
        fileName: String,
        bucketInfo: IMBucketInfoModel?,
        downloadCallBack: FileManagerCallback.FileDownloadCallBack? = null
    )

    /**
     * 下载截图指定宽高，0为自动处理
     */
    suspend fun downloadImageThumb(
        desFilePath: String = "",
        fileName: String,
        thumbWidth: Int?,
        thumbHeight: Int?,
        cutType: Int = 1,
        delegate: OSSDelegate,
        bucketInfo: IMBucketInfoModel?,
        downloadCallBack: FileManagerCallback.FileDownloadCallBack? = null
    )
}
