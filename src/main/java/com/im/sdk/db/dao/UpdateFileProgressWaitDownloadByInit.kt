/*
 * Suspending shortcut that delegates straight to
 * fileTransferDao().updateFileProgressWaitDownloadByInit with no arguments.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileProgressWaitDownloadByInit(){
    fileTransferDao().updateFileProgressWaitDownloadByInit()
}
