/*
 * Message content for an @-mention message, made of a list of typed parts plus an optional
 * translated list, a translation status, a language and a hide flag. decode copies fields from a
 * Gson-parsed instance, digest always returns "@", and writeToParcel and CREATOR carry the object
 * across a Parcel. Each list is written as a presence flag, then a count, then each
 * AtMessageContentItem. Each nullable Int is written as a flag and then the value, and lang is a
 * plain string.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@IMContentTag(type = 15)
@Keep
class IMAtMessageContent(
    var items: MutableList<AtMessageContentItem>? = null,
    var translation: MutableList<AtMessageContentItem>? = null,
    var translateStatus: Int? = 1,
    var lang: String? = null,
    var isTranslationHide: Int? = 0
) : IMMessageContent() {

    /**
     * If the input is null or parsing fails, every field becomes null. This includes
     * translateStatus, even though its constructor default is 1.
     */
    override fun decode(strContent: String?) {
        val content = try {
            strContent?.let {
                Gson().fromJson(strContent, IMAtMessageContent::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } catch (e: Throwable) {
            null
        }
        items = content?.items
        translation = content?.translation
        translateStatus = content?.translateStatus
        lang = content?.lang
        isTranslationHide = content?.isTranslationHide
    }

    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String? {
        return "@"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, a list of two parts writes 1, then 2, then each part's type and value
        // strings. A null list writes only 0, which CREATOR reads back as null rather than as an
        // empty list.
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items!!.size)
            for (item in items!!) {
                item.writeToParcel(out, flags)
            }
        }

        if (translation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(translation!!.size)
            for (item in translation!!) {
                item.writeToParcel(out, flags)
            }
        }

        if (translateStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(translateStatus!!)
        }
        // lang has no presence flag, because writeString itself records a null.
        out.writeString(lang)

        if (isTranslationHide == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isTranslationHide!!)
        }
    }

    companion object {

        const val AT_TYPE_USER = "u"

        const val AT_TYPE_TEXT = "t"

        const val AT_FLAG = '@'

        const val AT_ALL = "@_all"
        @JvmField
        val CREATOR = object : Parcelable.Creator<IMAtMessageContent> {
            // Reads the fields in exactly the order writeToParcel wrote them. Each list is created
            // with its stored count as the initial capacity. A 0 flag gives null rather than an
            // empty list or a default value.
            override fun createFromParcel(parcel: Parcel): IMAtMessageContent {
                val items = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val arrayList = ArrayList<AtMessageContentItem>(size)
                    for (i in 0 until size) {
                        arrayList.add(AtMessageContentItem.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                }
                val translations = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val arrayList = ArrayList<AtMessageContentItem>(size)
                    for (i in 0 until size) {
                        arrayList.add(AtMessageContentItem.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                }
                val translateStatus = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val lang = parcel.readString()
                val translationHide = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                return IMAtMessageContent(items, translations, translateStatus, lang, translationHide)
            }

            override fun newArray(size: Int): Array<IMAtMessageContent?> = arrayOfNulls(size)

        }
    }
}
