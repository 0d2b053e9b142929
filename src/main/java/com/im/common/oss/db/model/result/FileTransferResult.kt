package com.im.common.oss.db.model.result

/**
 *
 * @property progress Int
 * @property localPath String
 */
class FileTransferResult {
    /**
     * 本地文件路径
     */
    var localPath: String = ""
    /***
     * 重试次数
     */
    var retryCount: Int? = 0
    /**
     * Starts at 0 until a transfer update for localPath sets it.
     */
    var progress: Int = 0
}
