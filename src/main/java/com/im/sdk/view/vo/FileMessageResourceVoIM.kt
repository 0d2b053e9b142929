/*
 * Holds one message's file resource: the file object, message id, size and file name.
 */
package com.im.sdk.view.vo

import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.view.vo.base.IMBaseMessageResourceVo

class FileMessageResourceVoIM: IMBaseMessageResourceVo() {
    var fileVo: FileVo? = null
    var messageId: Long = 0
    var size: Long = 0
    var fileName: String = ""
}
