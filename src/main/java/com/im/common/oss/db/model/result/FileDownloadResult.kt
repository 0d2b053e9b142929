package com.im.common.oss.db.model.result

/**
 *
 * @property objectId String
 * @property progress Int
 */
class FileDownloadResult {

    /**
     * Starts at 0 until a download update for objectId sets it.
     */
    var progress: Int = 0
    var objectId: String = ""


}
