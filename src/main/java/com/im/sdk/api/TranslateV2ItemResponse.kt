/*
 * Holds the translated item from the reply. A type of 1 makes TranslateV2 parse its content as
 * text, and any other value as an at-message.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class TranslateV2ItemResponse(
    var content: String? = null,
    var mid: String? = null,
    var lang: String? = null,
    var type: Int = 0
)
