/*
 * Holds one decoded entry, an auid and the integer from JSON key is_online; convert() builds an
 * IMUserConnectInfo, replacing null with an empty string or zero.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.sdk.IMUserConnectInfo

@Keep
data class GetUserConnectInfoItem(
    var auid: String? = "",
    @SerializedName("is_online")
    var isOnline: Int? = 0
) {
    fun convert(): IMUserConnectInfo {
        return IMUserConnectInfo(auid ?: "", isOnline ?: 0)
    }
}
