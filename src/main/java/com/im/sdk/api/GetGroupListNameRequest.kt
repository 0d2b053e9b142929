/*
 * Request body listing the group ids whose names are looked up.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetGroupListNameRequest(

    @SerializedName("ids")
    var gids: List<String>? = null,

    )
