/*
 * Overload of updateFileProgressWaitDownload that takes objectIds rather than paths and forwards
 * the list unchanged to fileTransferDao().
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileProgressWaitDownload(objectIds: List<String>){
    fileTransferDao().updateFileProgressWaitDownload(objectIds)
}
