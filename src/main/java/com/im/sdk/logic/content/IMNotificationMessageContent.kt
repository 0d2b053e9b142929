/*
 * Notification payload with content type 21, holding an id and a list of per-language title and
 * text entries. decode fills it from JSON. writeToParcel and CREATOR move it through a Parcel,
 * with a presence flag and an item count before the entries. digest picks the title that fits the
 * current app language.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.constant.enums.LanguageType
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.util.IMLanguageUtil

@IMContentTag(21)
@Keep
class IMNotificationMessageContent(
    var bid: String? = null,
    var data: MutableList<NotificationItem>? = null
) : IMMessageContent() {
    @Keep
    data class NotificationItem(
        var lang: String? = "",
        var title: String? = "",
        var txt: String? = "",
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes three strings in a fixed order that createFromParcel reads back by position. A
         * null string stays null after the round trip.
         */
        override fun writeToParcel(out: Parcel, flags: Int): Unit = out.run {
            writeString(lang)
            writeString(title)
            writeString(txt)
        }

        companion object CREATOR : Parcelable.Creator<NotificationItem> {
            override fun createFromParcel(parcel: Parcel): NotificationItem {
                return parcel.run {
                    NotificationItem(
                        readString(),
                        readString(),
                        readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<NotificationItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * When data is null or cannot be parsed, both bid and data become null. A parsed list is
     * assigned by reference, not copied.
     */
    override fun decode(data: String?) {
        val jsonObj: IMNotificationMessageContent? = data?.let { data ->
            Gson().run {
                kotlin.runCatching {
                    try {
                        fromJson(data, IMNotificationMessageContent::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }.getOrNull() as IMNotificationMessageContent?
            }
        }
        this.bid = jsonObj?.bid
        this.data = jsonObj?.data
    }

    /**
     * An empty current language is treated as English. The title comes from the first entry whose
     * lang matches. If none matches, or that title is null or empty, the first English entry is
     * tried. The result is "" when that also fails or data is null or empty. Example: with current
     * language X and entries (X, "") and (English, "Hello"), X's title is empty, so "Hello" is
     * returned.
     */
    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        var lang = IMLanguageUtil.getCurrentLanguage()
        if (lang.isEmpty()) {
            lang = LanguageType.English.value
        }

        var title = ""
        if (!this.data.isNullOrEmpty()) {
            title = this.data?.find {
                it.lang == lang
            }?.title ?: ""
            if (title.isEmpty()) {
                title = this.data?.find {
                    it.lang == LanguageType.English.value
                }?.title ?: ""
            }
        }

        return title
    }

    /**
     * Layout is bid, then 0 for a null list, or else 1, the size, and each item's three strings.
     * An empty list writes 1 and size 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(bid)
            data?.let { list ->
                writeInt(1)
                writeInt(list.size)
                list.forEach {
                    it.writeToParcel(out, flags)
                }
            } ?: kotlin.run {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<IMNotificationMessageContent> {
        /**
         * Inside apply, `this` is the list, so this@run is needed to hand the parcel to each item
         * read. Size 0 gives an empty list, while flag 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel): IMNotificationMessageContent {
            return parcel.run {
                val bid = readString()
                IMNotificationMessageContent(
                    bid,
                    if (readInt() == 0) null
                    else {
                        val size = readInt()
                        ArrayList<NotificationItem>(size).apply {
                            repeat(size) {
                                add(NotificationItem.createFromParcel(this@run))
                            }
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<IMNotificationMessageContent?> {
            return arrayOfNulls(size)
        }
    }
}
