/*
 * Full-text search row for a message; it keeps plain reference equality, with no value comparison.
 */
package com.im.sdk.db.model

import androidx.annotation.Keep

@Keep
class IMFtsMessageEntity {
    var id: Long = 0
    var mid: String = ""
    var chatId: String = ""
    var type: Int? = 1
    var content: String? = ""
}
