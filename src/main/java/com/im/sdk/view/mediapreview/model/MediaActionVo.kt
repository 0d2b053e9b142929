/*
 * Parcelable holder for a label text, an image resource id and a MediaActionImpl callback; its
 * parcel form is one marker int.
 */
package com.im.sdk.view.mediapreview.model

import android.os.Parcel
import android.os.Parcelable

class MediaActionVo : Parcelable {

    var text: String = ""
    var imageRes : Int = 0
    var callback: MediaActionImpl? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(1)
        }
    }

    companion object CREATOR : Parcelable.Creator<MediaActionVo> {
        override fun createFromParcel(source: Parcel): MediaActionVo {
            // Reads back the single marker int and returns a new instance with default fields:
            // empty text, imageRes 0 and a null callback.
            source.readInt()
            return MediaActionVo()
        }

        override fun newArray(size: Int): Array<MediaActionVo?> {
            return arrayOfNulls(size)
        }
    }

}
