/*
 * Represents a card message made of an optional title, image, body text and button list, and
 * converts it to and from JSON, Android Parcels and a short preview string. decode fills the
 * fields from JSON through Gson. writeToParcel and CREATOR store the fields in one fixed order of
 * presence flags and values, so each depends on the other's layout. digest picks the preview text.
 * The nested TextItem and ButtonItem are written inline as three strings each.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@IMContentTag(type = 23)
@Keep
class IMCardV2MessageContent(
    var title: TextItem? = null,
    var image: FileVo? = null,
    var text: TextItem? = null,
    var buttons: List<ButtonItem>? = null
) : IMMessageContent() {

    companion object {
        const val BUTTON_DISABLE = 0
        const val BUTTON_ENABLE = 1

        /**
         * Kept as a static field because the Android Parcelable framework looks it up under this
         * name; it reads back the exact sequence writeToParcel writes, so any change to one must
         * be made to the other.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<IMCardV2MessageContent> {
            override fun createFromParcel(parcel: Parcel): IMCardV2MessageContent {
                val content = IMCardV2MessageContent()
                // A nonzero flag means three title strings follow; zero leaves the title null and
                // nothing more is read for it.
                if (parcel.readInt() != 0) {
                    content.title = TextItem.CREATOR.createFromParcel(parcel)
                }
                // No flag precedes the image because writeParcelable and readParcelable handle
                // null themselves.
                content.image = parcel.readParcelable(IMCardV2MessageContent::class.java.classLoader)
                if (parcel.readInt() != 0) {
                    content.text = TextItem.CREATOR.createFromParcel(parcel)
                }
                // The button layout is a flag, then a count, then the buttons; for example, two
                // buttons are stored as 1, 2 and then six strings.
                if (parcel.readInt() != 0) {
                    val list = ArrayList<ButtonItem>()
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        list.add(ButtonItem.CREATOR.createFromParcel(parcel))
                    }
                    content.buttons = list
                }
                return content
            }

            override fun newArray(size: Int): Array<IMCardV2MessageContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun decode(data: String?) {
        // Parses into a fresh instance and copies its fields over. Null input or a parse failure
        // clears all four fields to null. An Exception prints its stack trace, while any other
        // Throwable is dropped silently.
        val content = data?.let {
            try {
                Gson().fromJson(it, IMCardV2MessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } catch (e: Throwable) {
                null
            }
        }
        this.image = content?.image
        this.text = content?.text
        this.title = content?.title
        this.buttons = content?.buttons
    }

    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        // Prefers a non-empty title value and otherwise falls back to the text value. For example,
        // a title of "" with text "Hi" yields "Hi", and a missing title and text yield "".
        return if (!this.title?.value.isNullOrEmpty()) {
            this.title?.value ?: ""
        } else {
            this.text?.value ?: ""
        }
    }

    /**
     * The written order is the title flag and title, the image, the text flag and text, then the
     * button flag, count and buttons; for example, a title, no image, no text and one button gives
     * 1, three strings, a null image, 0, 1, 1 and three strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.title == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.title!!.writeToParcel(out, flags)
        }
        out.writeParcelable(this.image, flags)
        if (this.text == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.text!!.writeToParcel(out, flags)
        }
        if (this.buttons == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.buttons!!.size)
            this.buttons!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    @Keep
    data class TextItem(
        var value: String? = "",
        var color: String? = null,
        var t: String = "txt"
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            parcel.writeString(color)
            parcel.writeString(t)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TextItem> {
            override fun createFromParcel(parcel: Parcel): TextItem {
                // The third string is forced non-null, so a null at that position makes this call
                // throw; writeToParcel writes t from a non-null property.
                return TextItem(parcel.readString(), parcel.readString(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TextItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class ButtonItem(
        var txt: String? = "",
        var enableColor: String? = null,
        var buttonId: String? = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(txt)
            parcel.writeString(enableColor)
            parcel.writeString(buttonId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ButtonItem> {
            override fun createFromParcel(parcel: Parcel): ButtonItem {
                return ButtonItem(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ButtonItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
