/*
 * Base MediaAction whose action does nothing. Its parcel form is a single marker int, so every
 * unparcelled instance comes back as a plain MediaActionImpl, even when a subclass was written.
 */
package com.im.sdk.view.mediapreview.model

import android.os.Parcel
import android.os.Parcelable

open class MediaActionImpl : MediaAction {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(1)
        }
    }

    override fun action(callback: ActionFinishCallback?) {

    }

    companion object CREATOR : Parcelable.Creator<MediaActionImpl> {
        override fun createFromParcel(source: Parcel): MediaActionImpl {
            // Reads the marker int so the parcel position stays in step with what writeToParcel
            // wrote; the value itself is ignored.
            source.readInt()
            return MediaActionImpl()
        }

        override fun newArray(size: Int): Array<MediaActionImpl?> {
            return arrayOfNulls(size)
        }
    }

}
