/*
 * Parcelable record for one media item: a message id, two status values, optional main and poster
 * FileVo objects, an origin flag and two nullable longs. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, because a Parcel is
 * read back in sequence with no field names. Any field added, removed or reordered has to change
 * both methods together.
 */
package com.im.sdk.view.mediapreview.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.db.constant.IMMessageStatus

@Keep
data class IMMediaVo(
    var mid: String = "",
    var messageStatus: Int = 0,
    var messageSendStatus: IMMessageStatus = IMMessageStatus.Sending,
    var fileVo: FileVo? = null,
    var posterVo: FileVo? = null,
    var isOrigin: Boolean = false,
    var originFileSize: Long? = 0L,
    var duration: Long? = 0L,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(mid)
            writeInt(messageStatus)
            // The enum is written by name and read back with valueOf, so a constant renamed
            // between write and read makes valueOf throw.
            writeString(messageSendStatus.name)
            writeParcelable(fileVo, flags)
            writeParcelable(posterVo, flags)
            writeInt(if (isOrigin) 1 else 0)
            // Presence marker for nullable longs: 1 followed by the value when set, 0 alone when
            // null. For example, 2048 is written as 1, 2048, and null as just 0.
            if (originFileSize != null) {
                writeInt(1)
                writeLong(originFileSize!!)
            } else {
                writeInt(0)
            }
            if (duration != null) {
                writeInt(1)
                writeLong(duration!!)
            } else {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<IMMediaVo> {
        override fun createFromParcel(parcel: Parcel): IMMediaVo {
            return parcel.run {
                // Arguments are positional in declaration order, matching the write order. The !!
                // on mid means a null string in the parcel throws.
                IMMediaVo(
                    this.readString()!!,
                    this.readInt(),
                    IMMessageStatus.valueOf(this.readString()!!),
                    this.readParcelable(IMMediaVo::class.java.classLoader),
                    this.readParcelable(IMMediaVo::class.java.classLoader),
                    this.readInt() != 0,
                    if (this.readInt() != 0) this.readLong() else null,
                    if (this.readInt() != 0) this.readLong() else null
                )
            }
        }

        override fun newArray(size: Int): Array<IMMediaVo?> {
            return arrayOfNulls(size)
        }
    }
}
