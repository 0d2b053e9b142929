/*
 * Suspending shortcut that calls the no-argument updateFileProgressWaitDownload on
 * fileTransferDao() and adds nothing.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileProgressWaitDownload(){
    fileTransferDao().updateFileProgressWaitDownload()
}
