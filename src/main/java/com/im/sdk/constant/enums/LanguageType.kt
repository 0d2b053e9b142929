/*
 * Four languages, each with a short code; for example, Japanese carries "ja".
 */
package com.im.sdk.constant.enums

/**
 * 语言，value 为存储与请求头使用的语言码
 */
enum class LanguageType(val value: String) {
    English("en"),
    SimplifiedChinese("cn"),
    Indonesia("in"),
    Japanese("ja")
}
