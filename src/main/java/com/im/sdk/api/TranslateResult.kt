/*
 * Outcome handed to callers; translateStatus is 1 on success, otherwise 0.
 */
package com.im.sdk.api

data class TranslateResult (
    var mid: String? = null,
    var translation: String? = null,
    var translateStatus: Int = 0,
)
