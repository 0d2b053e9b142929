/*
 * Holds the outcome handed to callers. translateStatus is 1 with the raw translated content,
 * otherwise 0 with a user-facing notice.
 */
package com.im.sdk.api

data class TranslateV2Result(
    var mid: String? = null,
    var translationContent: String? = null,
    var translateStatus: Int = 0,
    var lang: String? = null
)
