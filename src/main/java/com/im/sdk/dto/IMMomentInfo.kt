/*
 * Holds a moment's uid, mid, type codes, optional text and optional image metadata. The nested
 * ImageItem is Parcelable through the Parcelize plugin, so it can travel in an Intent or Bundle.
 */
package com.im.sdk.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

class IMMomentInfo {
    var uid: String = ""
    var mid: String = ""
    var type = 1
    var contentType = 1
    var text: String? = null
    var image: ImageItem? = null

    override fun toString(): String {
        return "IMMomentInfo(uid='$uid', mid='$mid', type=$type, contentType=$contentType, text=$text, image=$image)"
    }

    /**
     * Keep stops code shrinkers from removing or renaming this class.
     */
    @Keep
    @Parcelize
    data class ImageItem(
        var objectId: String? = null,
        var fileType: String? = null,
        var bucketId: String? = null,
        var width: Int = 0,
        var height: Int = 0,
        var mediaType: Int = 1
    ) : Parcelable
}
