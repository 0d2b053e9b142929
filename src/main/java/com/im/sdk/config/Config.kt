/*
 * Process-wide settings: a mutable default ak that callers can overwrite, and the fts database
 * version constant.
 */
package com.im.sdk.config

object Config {

    var DEFAULT_AK = ""

    //fts 数据库版本
    const val fts_db_version = 1


}
