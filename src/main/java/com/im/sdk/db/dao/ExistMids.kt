/*
 * Returns whatever list of mids the message DAO's existMids query yields.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

/**
 * 判断mids是否存在
 */
suspend fun InnerIMDataBase.existMids(mids: List<String>): List<String> {
    return messageDao().existMids(mids)
}
