/*
 * Download record with its ids; progress starts at the Default transfer status value.
 */
package com.im.sdk.db.model

import com.im.common.oss.constant.IMFileTransferStatus

class IMFileDownloadEntity {
    var id: String = ""
    var businessId: String = ""
    var objectId: String = ""

    var progress: Int = IMFileTransferStatus.Default.value()
}
