/*
 * Gson-mapped translation item holding the translated text in res and its message id.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class TranslateItemResponse (
    var res: String? = null,
    var mid: String? = null,
)
