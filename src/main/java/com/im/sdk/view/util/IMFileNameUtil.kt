/*
 * Shortens text that would overflow a TextView by keeping a head and a tail around "...".
 * ellipsizeResourceFileString aims at one line of the given pixel width and ellipsizeString at
 * two. Both cut the text into pieces with the view's paint and breakText, then use only the first
 * one or two pieces and the end of the original string. regex is read only for its length, which
 * moves characters from the head to the tail.
 */
package com.im.sdk.view.util

import android.text.TextPaint
import android.widget.TextView

object IMFileNameUtil {
    fun ellipsizeResourceFileString(
        textView: TextView,
        str: String,
        regex: String?,
        width: Int
    ): String {
        val paint: TextPaint = textView.paint
        if (paint.measureText(str) < width) {
            return str
        }
        val list = ArrayList<String>()
        var start = 0
        var end = 0
        while (start < str.length) {
            start += end
            if (start + 4 >= str.length) {
                val lineText = str.substring(end, str.length)
                list.add(lineText)
            } else {
                // breakText returns how many characters from end fit in width, so adding end turns
                // it into an absolute index; the first piece is the longest prefix that fits.
                val lineEnd = paint.breakText(
                    str,
                    end,
                    str.length,
                    true,
                    width.toFloat(),
                    null as FloatArray?
                ) + end
                val lineText = str.substring(end, lineEnd)
                list.add(lineText)
                end = lineEnd
            }
        }
        // With only one piece the text comes back unchanged, even though it measured wider than
        // width.
        if (list.size > 1) {
            val firstLine = list[0]
            val regexLength = regex?.length ?: 0
            // The head drops 8 + regexLength characters so that, with the three dots and a 5 +
            // regexLength tail, the result has as many characters as the first piece. Example: a
            // 20-character piece with regex length 4 gives 8 + 3 + 9 = 20. A piece too short to
            // trim keeps one character.
            val prefixEnd = if ((firstLine.length) > (8 + regexLength)) ((firstLine.length) - (8 + regexLength)) else 1
            val suffixStart =  if ((str.length) > (5 + regexLength)) (str.length) - (5 + regexLength) else 0
            val firstNCharacters = firstLine.substring(0, prefixEnd)
            val lastNCharacters = str.substring(suffixStart, str.length)
            return "$firstNCharacters...$lastNCharacters"
        }
        return str
    }

    fun ellipsizeString(
        textView: TextView,
        str: String,
        regex: String?,
        width: Int
    ): String {
        val paint: TextPaint = textView.paint
        if (paint.measureText(str) < width*2) {
            return str
        }
        val lines = ArrayList<String>()
        var start = 0
        var end = 0
        while (start < str.length) {
            start += end
            if (start + 4 >= str.length) {
                val lineText = str.substring(end, str.length)
                lines.add(lineText)
            } else {
                val lineEnd = paint.breakText(str, end, str.length, true, width.toFloat(), null as FloatArray?) + end
                val lineText = str.substring(end, lineEnd)
                lines.add(lineText)
                end = lineEnd
            }
        }
        if (lines.size > 2) {
            val firstLine = lines[0]
            val secondLine = lines[1]
            val regexLength = regex?.length ?: 0
            // Same scheme applied to the second piece with 12 in place of 8, so the result is the
            // whole first piece plus a second line four characters shorter, e.g. 20 becomes 8 + 3
            // + 5 = 16 with no regex.
            val prefixEnd = if ((secondLine.length) > (12 + regexLength)) ((secondLine.length) - (12 + regexLength)) else 1
            val suffixStart =  if ((str.length) > (5 + regexLength)) (str.length) - (5 + regexLength) else 0
            val firstNCharacters = secondLine.substring(0, prefixEnd)
            val lastNCharacters = str.substring(suffixStart, str.length)
            return firstLine + firstNCharacters + "..." + lastNCharacters
        }
        return str
    }
}
