/*
 * Body sent as JSON to /translate, holding the message id and text.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class TranslateRequest(
    var mid: String?,
    var text: String?,
)
