/*
 * A plain Gson model with the same "t" and "v" keys as AtMessageContentItem, but it has no Parcel
 * support.
 */
package com.im.sdk.logic.content

import com.google.gson.annotations.SerializedName

class AtMessagePartModel(
    @SerializedName("t")
    var type: String? = null,
    @SerializedName("v")
    var value: String? = ""
) {
    override fun toString(): String {
        return "AtMessagePartModel(type=$type, value=$value)"
    }
}
