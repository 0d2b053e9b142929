/*
 * Carries the message id and target language, serialized to JSON as the translate request body.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class TranslateV2Request(
    var mid: String?,
    var lang: String?
)
