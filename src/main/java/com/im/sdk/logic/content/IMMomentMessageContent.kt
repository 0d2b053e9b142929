/*
 * Moment message payload with content type 10. Its fields come either from a JSON string through
 * decode or from a Parcel through CREATOR, so writeToParcel and createFromParcel must keep the
 * same field order. An optional ImageItem is nested in the parcel after a presence flag, and
 * digest gives mid as the summary.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@IMContentTag(10)
@Keep
class IMMomentMessageContent(
    var uid: String = "",
    var mid: String = "",
    var type: Int = 1,
    var contentType: Int = 1,
    var text: String? = null,
    var image: ImageItem? = null
) : IMMessageContent() {
    @Keep
    data class ImageItem(
        var objectId: String? = null,
        var fileType: String? = null,
        var bucketId: String? = null,
        var width: Int = 0,
        var height: Int = 0,
        var mediaType: Int = 1,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the six fields in declaration order, and CREATOR reads them back by position, so
         * any reordering must change both.
         */
        override fun writeToParcel(out: Parcel, flags: Int): Unit = out.run {
            writeString(objectId)
            writeString(fileType)
            writeString(bucketId)
            writeInt(width)
            writeInt(height)
            writeInt(mediaType)
        }

        companion object CREATOR : Parcelable.Creator<ImageItem> {
            override fun createFromParcel(parcel: Parcel): ImageItem {
                return parcel.run {
                    ImageItem(
                        readString(),
                        readString(),
                        readString(),
                        readInt(),
                        readInt(),
                        readInt()
                    )
                }
            }

            override fun newArray(size: Int): Array<ImageItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Gson builds a separate instance, and its fields are then copied onto this one. When data is
     * null or parsing throws, jsonObj is null and every field resets to its constructor default:
     * empty uid and mid, 1 for type and contentType, and null text and image.
     */
    override fun decode(data: String?) {
        val jsonObj: IMMomentMessageContent? = data?.let { data ->
            Gson().run {
                kotlin.runCatching {
                    try {
                        fromJson(data, IMMomentMessageContent::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }.getOrNull() as IMMomentMessageContent?
            }
        }
        this.uid = jsonObj?.uid ?: ""
        this.mid = jsonObj?.mid ?: ""
        this.type = jsonObj?.type ?: 1
        this.contentType = jsonObj?.contentType ?: 1
        this.text = jsonObj?.text
        this.image = jsonObj?.image
    }

    /**
     * The summary is always the mid field, whatever message or context is passed.
     */
    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        return mid
    }

    /**
     * Layout is uid, mid, type, contentType and text, then either 1 followed by the ImageItem
     * fields, or a single 0 when image is null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(uid)
            writeString(mid)
            writeInt(type)
            writeInt(contentType)
            writeString(text)
            image?.let { img ->
                writeInt(1)
                img.writeToParcel(out, flags)
            } ?: kotlin.run {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<IMMomentMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMMomentMessageContent {
            // Reads in writeToParcel's order. The flag int decides whether ImageItem fields
            // follow, so a 0 consumes nothing more.
            return IMMomentMessageContent(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ImageItem.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IMMomentMessageContent?> {
            return arrayOfNulls(size)
        }
    }
}
