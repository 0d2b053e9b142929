/*
 * Holds a shared location (longitude and latitude as strings, address, description and map zoom).
 * It converts to and from JSON through Gson and to and from a Parcel, and digest gives the list
 * summary.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

/**
 * @description: 位置
 */
@Keep
@IMContentTag(type = 13)
class IMLocationMessageContent(
    var lon: String? = null,
    var lat: String? = null,
    var addr: String? = null,
    var desc: String? = null,
    var zoom: Float? = 16.5f
) : IMMessageContent() {
    /**
     * Null input or a failed parse leaves content null, so every field, zoom included, is set to
     * null rather than kept or defaulted.
     */
    override fun decode(data: String?) {
        val gson = Gson()
        var content: IMLocationMessageContent? = null
        if (data != null) {
            try {
                content = gson.fromJson(data, IMLocationMessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Throwable) {
                content = null
            }
        }
        this.lon = content?.lon
        this.lat = content?.lat
        this.addr = content?.addr
        this.desc = content?.desc
        this.zoom = content?.zoom
    }

    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        // The result is the localized location label in brackets followed by the description, or
        // by nothing when desc is null.
        return "[${StringUtils.getString(R.string.loaction)}]${desc ?: ""}"
    }

    class Creator : Parcelable.Creator<IMLocationMessageContent> {
        override fun createFromParcel(source: Parcel): IMLocationMessageContent {
            return IMLocationMessageContent(
                lon = source.readString(),
                lat = source.readString(),
                addr = source.readString(),
                desc = source.readString(),
                zoom = if (source.readInt() == 0) null else source.readFloat()
            )
        }

        override fun newArray(size: Int): Array<IMLocationMessageContent?> = arrayOfNulls(size)
    }

    /**
     * The four strings are written first, then a 0 for a null zoom, or a 1 followed by the float.
     * createFromParcel reads in that same order.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(lon)
        out.writeString(lat)
        out.writeString(addr)
        out.writeString(desc)
        if (zoom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(zoom!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMLocationMessageContent> = Creator()
    }
}
