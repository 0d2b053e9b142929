/*
 * Returns <internal dbs dir>/<ak lowercased>/<env>/<name> and creates the folder part first; e.g.
 * ak "AbC", env "test", name "m.db" gives .../abc/test/m.db.
 */
package com.im.common.utils

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import java.io.File
import java.util.Locale

fun getDbPath(ak: String, env: String, name: String): String {
    val dbPath =
        StringBuilder(PathUtils.getInternalAppDbsPath()).append(File.separator)
            .append(ak.lowercase(Locale.ROOT)).append(File.separator)
            .append(env).append(File.separator).toString()
    FileUtils.createOrExistsDir(dbPath)
    return dbPath + name
}
