/*
 * Links aChatId to an optional avatar marker, which defaults to null.
 */
package com.im.sdk.view.vo

import com.im.sdk.dto.IMAvatar

class IMConversationMarker(val aChatId: String, val markerVo: IMAvatar? = null) {
    override fun toString(): String {
        return "IMConversationMarker(aChatId='$aChatId', markerVo=$markerVo)"
    }
}
