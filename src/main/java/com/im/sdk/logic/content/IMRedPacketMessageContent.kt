/*
 * Carries a red-packet message: amount, coin name and id, sender uid, trade number and a blessing
 * text. Gson fills it from JSON, using snake_case keys for four of the fields. digest builds the
 * preview line, and writeToParcel with Creator moves it across a Parcel in matching order.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@IMContentTag(type = 6)
@Keep
class IMRedPacketMessageContent(
        var amount: Long? = 0,
        @SerializedName("coin_name")
        var coinName: String? = null,
        @SerializedName("coin_id")
        var coinId: String? = null,
        @SerializedName("from_uid")
        var fromUid: String? = null,
        @SerializedName("out_trade_no")
        var outTradeNo: String? = null,
        var bless: String = ""
) : IMMessageContent() {
    /**
     * A null payload, a failed parse, or a missing amount or bless still leaves amount as 0 and
     * bless as "". The other fields become null.
     */
    override fun decode(data: String?) {
        val content = data?.let {
            val gson = Gson()
            var notificationContent: IMRedPacketMessageContent? = null
            runCatching {
                notificationContent = gson.fromJson(it, IMRedPacketMessageContent::class.java)
            }.onFailure {
                if (it is Exception) it.printStackTrace()
            }
            notificationContent
        }
        this.amount = content?.amount ?: 0L
        this.coinName = content?.coinName
        this.coinId = content?.coinId
        this.outTradeNo = content?.outTradeNo
        this.bless = content?.bless ?: ""
        this.fromUid = content?.fromUid
    }

    /**
     * Gives the localized title in brackets followed by bless. A bless of "Good luck" yields
     * "[title]Good luck", and an empty bless leaves only the bracketed title.
     */
    override suspend fun digest(message: IMMessage?, context: IMSdk.IMSDKContext): String? {
        return "[${StringUtils.getString(R.string.string_red_packet_title)}]$bless"
    }

    /**
     * The amount goes first with a 0/1 presence flag, so createFromParcel must read that flag
     * before any string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag followed by the value
        val amount = this.amount
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(amount)
        }
        parcel.writeString(coinName)
        parcel.writeString(coinId)
        parcel.writeString(fromUid)
        parcel.writeString(outTradeNo)
        parcel.writeString(bless)
    }

    class Creator : Parcelable.Creator<IMRedPacketMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMRedPacketMessageContent {
            // Reads the flag and amount first, then the five strings in the order writeToParcel
            // wrote them; bless comes last.
            return IMRedPacketMessageContent(if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IMRedPacketMessageContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMRedPacketMessageContent> = Creator()
    }
}
