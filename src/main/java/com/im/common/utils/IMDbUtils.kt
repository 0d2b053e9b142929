/*
 * Escapes a keyword for a SQL string, using a slash as the escape mark.
 */
package com.im.common.utils

object IMDbUtils {

    fun sqliteEscape(keyWord: String): String {
        var keyWord = keyWord
        keyWord =
            keyWord.replace("/", "//")
        keyWord = keyWord.replace("'", "''")
        keyWord = keyWord.replace("[", "/[")
        keyWord = keyWord.replace("]", "/]")
        keyWord = keyWord.replace("%", "/%")
        keyWord = keyWord.replace("&", "/&")
        keyWord = keyWord.replace("_", "/_")
        keyWord = keyWord.replace("(", "/(")
        keyWord = keyWord.replace(")", "/)")
        return keyWord
    }

}
