/*
 * Prepares text for the FTS table, and search keys for its queries, by splitting Han characters
 * into separate tokens. splitContent and addSpaceToCharacters build the indexed content during
 * migration. formatSearchKey escapes a user keyword and wraps it as a quoted phrase, or as a
 * prefix term when it holds an emoji.
 */
package com.im.sdk.logic.manager

import android.database.DatabaseUtils
import java.util.regex.Pattern

object IMFtsSearchLogic {
    /**
     * 是否包含表情
     */
    private fun isEmoji(string: String?): Boolean {
        // Returns true when the string has any code point above U+FFFF, since the character class
        // covers only the Basic Multilingual Plane.
        if (string == null) {
            return false
        }
        val pattern = Pattern.compile("[^\u0000-\uFFFF]")
        val matcher = pattern.matcher(string)
        return matcher.find()
    }

    private fun isEmojiCharacter(codePoint: Char): Boolean {
        return codePoint == 0x0.toChar() ||
                codePoint == 0x9.toChar() ||
                codePoint == 0xA.toChar() ||
                codePoint == 0xD.toChar() ||
                codePoint >= 0x20.toChar() && codePoint <= 0xD7FF.toChar() ||
                codePoint >= 0xE000.toChar() && codePoint <= 0xFFFD.toChar() || codePoint.code >= 0x10000 && codePoint.code <= 0x10FFFF
    }

    /**
     * 搜索关键字处理
     */
    fun formatSearchKey(keywords: String): String {
        // Branch order matters: a key containing a space takes the first branch even if it also
        // holds an emoji. sqlEscapeString wraps the key in single quotes, so "你好" becomes "'你好'",
        // then "' 你 好'", and the result is '"' 你 好'"'.
        val sqlKeywords = DatabaseUtils.sqlEscapeString(keywords)
        return if (keywords.contains(" ")) {
            "'\"${splitContentWithoutSpace(sqlKeywords)}\"'"
        } else if (keywords.length < 2) {
            " \"${sqlKeywords}\""
        } else if (isEmoji(keywords)) {
            //emoji以前缀的形式搜索
            "${keywords.replace("'", "''").replace("\"", "\"\"")}*"
        } else {
            "'\"${splitContent(sqlKeywords)}\"'"
        }
    }

    private fun splitContentWithoutSpace(content: String?): String {
        if (content.isNullOrBlank()) return ""
        // Bracketed ASCII words such as "[smile]" are replaced by one space before the scan.
        val m = Pattern.compile("\\[[A-Za-z]{1,30}\\]")
        val emojiMatcher = m.matcher(content)
        val contentFormat = emojiMatcher.replaceAll(" ")
        val sb = StringBuffer()
        for ((index, item) in contentFormat.withIndex()) {
            val script = Character.UnicodeScript.of(item.code)
            if (index <= content.length - 1 && item != ' ' && script == Character.UnicodeScript.HAN) {
                sb.append(" $item")
            } else {
                sb.append("$item")
            }
        }
        return sb.toString()
    }

    /**
     * Every non-space character is followed by one space, existing spaces are kept, and the ends
     * are trimmed, so "ab c" becomes "a b  c".
     */
    fun addSpaceToCharacters(content: String): String {
        val newStr = StringBuilder()
        for (i in 0 until content.length) {
            val chr = content[i]
            if (chr == ' ') {
                newStr.append(chr)
            } else {
                newStr.append("$chr ")
            }
        }
        return newStr.toString().trim()
    }

    fun splitContent(content: String?): String {
        if (content.isNullOrBlank()) return ""
        // As in the escaped-key case, bracketed ASCII words become a single space, so "[smile]你"
        // becomes a space followed by " 你".
        val m = Pattern.compile("\\[[A-Za-z]{1,30}\\]")
        val emojiMatcher = m.matcher(content)
        val contentFormat = emojiMatcher.replaceAll(" ")
        val sb = StringBuffer()
        // Iterates UTF-16 chars, so a character outside the BMP is seen as two surrogates, which
        // are not HAN and get no space.
        for ((index, item) in contentFormat.withIndex()) {
            val script = Character.UnicodeScript.of(item.code)
            if (index <= content.length - 1 && script == Character.UnicodeScript.HAN) {
                sb.append(" $item")
            } else {
                sb.append("$item")
            }
        }
        return sb.toString()
    }
}
