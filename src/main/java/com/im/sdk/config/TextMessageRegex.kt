/*
 * Holds regex patterns for text messages as a String-to-String map, plus one hex highlight color.
 * The setters replace these values and return this for chaining.
 */
package com.im.sdk.config

class TextMessageRegex {

    /**
     * 文本消息的注册的正则 （注意Map的key和value要有值，且不为空）
     */
    internal var textMessageRegexMap: Map<String, String> = mapOf()

    /**
     * 以上正则正常使用需要带的颜色
     */
    internal var textMessageRegexColor: String = "#00C6DB"

    /**
     * 文本消息的注册的正则 （注意Map的key和value要有值，且不为空）
     */
    fun setTextMessageRegexMap(textMessageRegexMap: Map<String, String>): TextMessageRegex {
        // The map is replaced, not merged, and the default empty map registers no patterns.
        this.textMessageRegexMap = textMessageRegexMap
        return this
    }

    /**
     * 以上正则正常使用需要带的颜色,正则的高亮颜色
     */
    fun setTextMessageRegexHighlightColor(textMessageRegexColor: String): TextMessageRegex {
        this.textMessageRegexColor = textMessageRegexColor
        return this
    }

}
