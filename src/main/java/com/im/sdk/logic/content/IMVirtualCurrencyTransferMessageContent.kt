/*
 * Carries a virtual currency transfer: an id, an amount, a coin name and coin id, a coin decimal
 * count and an out_trade_no. decode parses JSON with Gson, where SerializedName maps the keys
 * coin_name, coin_id and out_trade_no onto the camelCase properties, and then copies each value
 * over. writeToParcel and CREATOR exchange the same six values in a fixed order, with a 0/1 flag
 * before each nullable number.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.logic.info.IMMessage

@Keep
@IMContentTag(type = 7)
class IMVirtualCurrencyTransferMessageContent(
    var id: String = "",
    var amount: Long? = 0,
    @SerializedName("coin_name") var coinName: String? = null,
    @SerializedName("coin_id") var coinId: String? = null,
    var coinDecimal: Int? = 0,
    @SerializedName("out_trade_no") var outTradeNo: String? = null
) : IMMessageContent() {

    override fun decode(content: String?) {
        // Null content or any failure while parsing gives null here, so every field below falls
        // back.
        val decodeContent: IMVirtualCurrencyTransferMessageContent? = try {
            if (content != null) {
                try {
                    Gson().fromJson(content, IMVirtualCurrencyTransferMessageContent::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        } catch (e: Throwable) {
            null
        }
        // After a failed decode, id becomes empty and amount becomes 0, while the coin fields,
        // outTradeNo and coinDecimal become null.
        this.id = decodeContent?.id ?: ""
        this.amount = decodeContent?.amount ?: 0
        this.coinName = decodeContent?.coinName
        this.coinId = decodeContent?.coinId
        this.outTradeNo = decodeContent?.outTradeNo
        this.coinDecimal = decodeContent?.coinDecimal
    }

    /**
     * The field order is id, amount flag and value, coinName, coinId, coinDecimal flag and value,
     * outTradeNo, and createFromParcel must mirror it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this.amount!!)
        }
        parcel.writeString(coinName)
        parcel.writeString(coinId)
        if (coinDecimal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.coinDecimal!!)
        }
        parcel.writeString(outTradeNo)
    }

    /**
     * This content always contributes an empty digest.
     */
    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        return ""
    }

    companion object CREATOR :
        Parcelable.Creator<IMVirtualCurrencyTransferMessageContent> {
        override fun createFromParcel(parcel: Parcel): IMVirtualCurrencyTransferMessageContent {
            // id is a non-null String when written, so the asserted readString holds for parcels
            // made by writeToParcel.
            return IMVirtualCurrencyTransferMessageContent(
                id = parcel.readString()!!,
                amount = if (parcel.readInt() == 0)  null else parcel.readLong(),
                coinName = parcel.readString(),
                coinId = parcel.readString(),
                coinDecimal = if (parcel.readInt() == 0) null else parcel.readInt(),
                outTradeNo = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IMVirtualCurrencyTransferMessageContent?> {
            return arrayOfNulls(size)
        }
    }

}
