/*
 * Holds one string key that names the upload transfer type.
 */
package com.im.sdk.db.constant

/**
 * 文件传输类型
 */
object IMTransferType{
    const val TRANSFER_TYPE_UPLOAD = "transfer_type_upload"
}
