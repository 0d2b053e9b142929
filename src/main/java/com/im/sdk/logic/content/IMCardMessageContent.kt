/*
 * Holds a card message made of an optional icon, a list of text items and a list of buttons. The
 * message can be filled from JSON or from a Parcel. `decode` parses JSON with Gson and copies all
 * three fields from the result, and `digest` joins the text items into one summary string.
 * `writeToParcel` and `Creator.createFromParcel` share one layout: the icon first, then the text
 * list, then the button list. Each list is written as a presence flag and, if present, a count
 * followed by its items. The writer and the reader must keep the same field order, or every value
 * read after the first mismatch shifts.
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

@IMContentTag(type = 19)
@Keep
class IMCardMessageContent(
    var icon: FileVo? = null,
    var text: List<TextItem>? = null,
    var buttons: List<ButtonItem>? = null
) : IMMessageContent() {
    /**
     * Joins each text item's `value` in list order with no separator. If the text list is null,
     * the result is an empty string. A null `value` is appended as the four letters "null", so the
     * values "Hi" and null give "Hinull".
     */
    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        var digest = ""
        if (this.text != null) {
            for (textItem in this.text!!) {
                digest += textItem.value
            }
        }
        return digest
    }

    /**
     * The parse result replaces all three fields, so a failed parse sets icon, text and buttons to
     * null and discards what they held before.
     */
    override fun decode(content: String?) {
        val message: IMCardMessageContent? = try {
            try {
                Gson().fromJson(content, IMCardMessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: Throwable) {
            null
        }
        this.icon = message?.icon
        this.text = message?.text
        this.buttons = message?.buttons
    }

    /**
     * A null list writes only the flag 0. An empty list writes 1 and then a count of 0. This keeps
     * null and empty lists distinct after a round trip through `createFromParcel`.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(icon, flags)
        if (text == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(text?.size ?: 0)
            text?.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (buttons == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(buttons?.size ?: 0)
            buttons?.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    @Keep
    data class ButtonItem(
        var txt: String? = "",//按钮文案
        var enableColor: String? = null,//按钮点击色
        var disableColor: String? = null,//禁用色
        var buttonId: String? = ""//按钮id
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * Writes the four strings in constructor order, because `Creator.createFromParcel` reads
         * them back by position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(txt)
            dest.writeString(enableColor)
            dest.writeString(disableColor)
            dest.writeString(buttonId)
        }

        class Creator : Parcelable.Creator<ButtonItem> {
            override fun createFromParcel(parcel: Parcel) = ButtonItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ButtonItem>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ButtonItem> = Creator()
        }
    }

    @Keep
    data class TextItem(
        var value: String? = "",//显示的内容
        var color: String? = null,
        var t: String = "txt"//文本用txt
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
            dest.writeString(color)
            dest.writeString(t)
        }

        class Creator : Parcelable.Creator<TextItem> {
            /**
             * The third string is asserted non-null because `t` is a non-null property.
             * `writeToParcel` always writes it, so a matching parcel holds it.
             */
            override fun createFromParcel(parcel: Parcel) = TextItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<TextItem>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextItem> = Creator()
        }
    }

    class Creator : Parcelable.Creator<IMCardMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMCardMessageContent {
            val content = IMCardMessageContent()
            // Reads the icon written first by `writeParcelable`, loading its class with this
            // class's loader.
            content.icon = parcel.readParcelable(IMCardMessageContent::class.java.classLoader)
            // If the flag is 0, `text` keeps the null it got from the no-argument constructor, so
            // a null list comes back as null.
            val hasText = parcel.readInt() != 0
            if (hasText) {
                val size = parcel.readInt()
                val text = ArrayList<TextItem>(size)
                for (i in 0 until size) {
                    text.add(TextItem.CREATOR.createFromParcel(parcel))
                }
                content.text = text
            }
            // Reads the button flag only after all text items, matching the order used in
            // `writeToParcel`.
            val hasButton = parcel.readInt() != 0
            if (hasButton) {
                val size = parcel.readInt()
                val buttons = ArrayList<ButtonItem>(size)
                for (i in 0 until size) {
                    buttons.add(ButtonItem.CREATOR.createFromParcel(parcel))
                }
                content.buttons = buttons
            }
            return content
        }

        override fun newArray(size: Int) = arrayOfNulls<IMCardMessageContent>(size)
    }

    companion object {
        const val BUTTON_ENABLE = 1//按钮可点击

        const val BUTTON_DISABLE = 0 //按钮不可点击

        @JvmField
        val CREATOR: Parcelable.Creator<IMCardMessageContent> = Creator()
    }
}
