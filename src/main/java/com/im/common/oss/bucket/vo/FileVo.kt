/*
 * Holds one stored file's bucket, type, pixel size and object id, filled by Gson (which also
 * accepts the keys "fileType" and "objectId") and passed between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must keep one field order: bucketId,
 * fileType, height flag and value, text, width flag and value. fileTypeStream sits outside the
 * constructor, so it is not written to the parcel and not compared by equals.
 */
package com.im.common.oss.bucket.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FileVo(
        @SerializedName("bucketId")
        var bucketId: String? = "",
        @SerializedName(value = "file_type", alternate = ["fileType"])
        var fileType: String? = "",
        @SerializedName("height")
        var height: Int? = 0,
        @SerializedName(value = "text", alternate = ["objectId"])
        var text: String? = "",
        @SerializedName("width")
        var width: Int? = 0
    ) : Parcelable {

    // objectId 加上文件后缀
    val remoteObjectId: String get() {
        // For example, text "abc" and fileType "png" give "abc.png". A null part is printed as
        // "null" by the string template, giving for example "abc.null".
        return "${text}.${fileType}"
    }

    var fileTypeStream: String = ""

    override fun toString(): String {
        // The parts are joined with no separator, so the result reads like "text = abcfileType =
        // pngbucketId = b1".
        return "text = $text" + "fileType = $fileType" + "bucketId = $bucketId"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileVo) return false

        if (bucketId != other.bucketId) return false
        if (fileType != other.fileType) return false
        if (height != other.height) return false
        if (text != other.text) return false
        if (width != other.width) return false

        return true
    }

    override fun hashCode(): Int {
        // Only bucketId is hashed. This stays consistent with equals, because equal objects always
        // share a bucketId. A null bucketId hashes to 0.
        return bucketId.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bucketId)
        parcel.writeString(fileType)
        // A nullable Int is written as a 0 or 1 presence flag, and the value follows only when the
        // flag is 1, so null comes back as null rather than 0.
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height!!)
        }
        parcel.writeString(text)
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Reordering either side
     * would shift every value that follows.
     */
    class Creator : Parcelable.Creator<FileVo> {
        override fun createFromParcel(parcel: Parcel): FileVo {
            // 可空的 Int 先读取是否为空的标记，再读取数值
            return FileVo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FileVo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileVo> = Creator()
    }
}
