/*
 * Gson model for hide-sync content; sequence uses its field name as its key.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingHideContentDto(
    @SerializedName("chat_id")
    var chatId: String?,
    var sequence: Long?
)
