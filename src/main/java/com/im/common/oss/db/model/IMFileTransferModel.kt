/*
 * Holds the mutable state of one file transfer: status, progress, retry count and media details of
 * the local file.
 */
package com.im.common.oss.db.model

import com.im.common.toJson

/**
 *  @property localPath 文件的本地路径
 * */
class  IMFileTransferModel {
    /**
     * The retry ceiling is only declared here; nothing in this class checks retryCount against it.
     */
    companion object {
        //失败最大重试次数
        const val MAX_RETRY_COUNT = 3


    }
    //文件上传状态
    var fileStatus: Int = 0

    //文件更新进度
    var progress: Int = 0


    var tag: Int = 0

    var time: Long = 0

    var localPath: String = ""

    var bucketId: String = ""

    /**
     *图片或视频的W
     */
    var width: Int? = 0

    /**
     *图片或视频的H
     */
    var height: Int? = 0

    var quality: Int? = 0

    /*** 文件类型 ***/
    var type: Int = 1


    /**
     * 重试次数 最多三次
     */
    var retryCount: Int? = 0

    override fun toString(): String {
        return toJson().toString()
    }


}
