/*
 * Concatenates business and object ids directly, with no separator between.
 */
package com.im.sdk.id

/**
 * 生成下载请求id
 * */
object IMFileDownloadId {

    fun create(businessId: String, objectId: String): String {
        return "$businessId${objectId}";
    }

}
