/*
 * Fixed names for the default user, full-text search and share databases.
 */
package com.im.sdk.constant

object DbName {
    /**
     * 缺省的用户数据库名
     */
    const val DEFAULT_USER_DB_NAME = "dummy"
    
    /**
     * 缺省的全文检索数据库名
     */
    const val DEFAULT_FTS_DB_NAME = "dummy_fts"
    
    const val share = "share.db"
}
