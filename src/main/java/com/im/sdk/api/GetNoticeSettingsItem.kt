/*
 * Gson item for one notice template, convertible into a database template entity.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.common.toJson
import com.im.sdk.db.model.IMTemplateEntity

@Keep
data class GetNoticeSettingsItem(
    @SerializedName("content")
    var content: ContentDto? = ContentDto(),
    @SerializedName("id")
    var id : String ? = "",
    @SerializedName("action")
    var action : String ? = "",
    @SerializedName("lang")
    var lang : String ? = "",
    @SerializedName("sequence")
    var sequence : Long ? = 0
) {
    /**
     * Null fields become empty strings or 0. Content is stored as its JSON text, and a null
     * content becomes the string "null".
     */
    fun toTemplateEntity(): IMTemplateEntity {
        return IMTemplateEntity(
            id ?: "",
            action ?: "",
            lang ?: "",
            content?.toJson().toString(),
            sequence ?: 0
        )
    }
}
