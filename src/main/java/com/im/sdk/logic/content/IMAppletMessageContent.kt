/*
 * Message content for an applet card that holds an id, a type, two text fields and two optional
 * images. decode fills the fields from a JSON string through Gson, and digest returns the applet
 * id. writeToParcel and CREATOR move the object across a Parcel in one fixed field order. Each
 * image is written as a 0/1 presence flag followed by the nested ImageItem fields, so both sides
 * must keep the logo before the icon.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@IMContentTag(type = 9)
@Keep
class IMAppletMessageContent(
    var aid: String = "",
    var type: Int = 1,
    var name: String? = null,
    var description: String? = null,
    var logo: ImageItem? = null,
    var icon: ImageItem? = null
) : IMMessageContent() {

    /**
     * Parses the input into a temporary instance and copies its fields onto this one. If the input
     * is null or parsing throws, content is null and the fields reset: aid and name become "",
     * type becomes 1, and the other fields become null.
     */
    override fun decode(strContent: String?) {
        val content = try {
            strContent?.let {
                Gson().fromJson(strContent, IMAppletMessageContent::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } catch (e: Throwable) {
            null
        }
        aid = content?.aid ?: ""
        name = content?.name ?: ""
        type = content?.type ?: 1
        description = content?.description
        logo = content?.logo
        icon = content?.icon
    }

    /**
     * Returns the applet id as the summary text, and neither argument is read.
     */
    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String? {
        return aid
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(aid)
            writeInt(type)
            writeString(name)
            writeString(description)
            // When a logo is present, this writes 1 and then the logo's five fields. CREATOR reads
            // the flag first, so leaving the flag out would shift every later read.
            if (logo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                logo?.writeToParcel(out, flags)
            }
            if (icon == null) {
                writeInt(0)
            } else {
                writeInt(1)
                icon?.writeToParcel(out, flags)
            }
        }
    }

    /**
     * An image reference for the card. Its parcel form is objectId, fileType, bucketId, width and
     * height, and it has no presence flags of its own.
     */
    @Keep
    data class ImageItem(
        var objectId: String? = null,
        var fileType: String? = null,
        var bucketId: String? = null,
        var width: Int = 0,
        var height: Int = 0
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(objectId)
                writeString(fileType)
                writeString(bucketId)
                writeInt(width)
                writeInt(height)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageItem> = object : Parcelable.Creator<ImageItem> {
                override fun createFromParcel(source: Parcel): ImageItem = ImageItem(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readInt()
                )

                override fun newArray(size: Int): Array<ImageItem?> = arrayOfNulls(size)
            }
        }

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<IMAppletMessageContent> {

            override fun createFromParcel(source: Parcel): IMAppletMessageContent = with(source) {
                return IMAppletMessageContent(
                    readString() ?: "",
                    readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else ImageItem.CREATOR.createFromParcel(source),
                    if (readInt() == 0) null else ImageItem.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<IMAppletMessageContent?> = arrayOfNulls(size)
        }

    }
}
