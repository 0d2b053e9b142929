/*
 * Suspending shortcut that passes localPath and tag unchanged to
 * fileTransferDao().updateFileTagByPath.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateFileTagByPath(localPath: String,tag: Int){
    fileTransferDao().updateFileTagByPath(localPath,tag)
}
