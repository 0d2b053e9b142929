/*
 * Holds a payment message body, tagged as content type 11, and moves it between three forms. The
 * first is JSON text that decode reads through Gson, using the snake_case keys from the
 * annotations. The second is a digest string built from act, and the third is a Parcel stream.
 * Parcel writing and reading share one fixed field order, in which each nullable number and the
 * associated list are preceded by an int flag, 0 for null and 1 for present. Any field added or
 * reordered must change writeToParcel and createFromParcel together.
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

/**
 * @description 支付消息
 */
@Keep
@IMContentTag(type = 11)
class IMPayMessageContent(var act: Int? = 0,
                          @SerializedName("biz_type") var bizType: String? = null,
                          @SerializedName("from_id") var fromId: String? = null,
                          @SerializedName("to_id") var toId: String? = null,
                          var amount: Long? = 0,
                          @SerializedName("total_amount") var totalAmount: Long? = 0,
                          @SerializedName("coin_name") var coinName: String? = null,
                          @SerializedName("withdraw_addr") var withDrawAddress: String? = null,
                          @SerializedName("coin_id") var coinId: String? = null,
                          @SerializedName("decimal") var decimal: Int? = 0,
                          @SerializedName("create_time") var createTime: Long? = 0,
                          @SerializedName("out_trade_no") var outTradeNo: String? = null,
                          @SerializedName("id") var id: String? = null,
                          @SerializedName("associated") var associated: MutableList<AssociatedItem>? = null
) : IMMessageContent() {

    /**
     * Parses into a temporary instance and copies each field onto this one, so this object is
     * overwritten in place. When raw is null or parsing throws, the result is null and the fields
     * fall back: amount becomes 0L, id becomes an empty string, and every other field, totalAmount
     * included, becomes null rather than its constructor default.
     */
    override fun decode(raw: String?) {
        val gson = Gson()
        var payMessageContent: IMPayMessageContent? = null
        if (raw != null)
            try {
                payMessageContent = gson.fromJson(raw, IMPayMessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Throwable) {
                // other throwables are swallowed and leave the content empty
            }
        act = payMessageContent?.act
        bizType = payMessageContent?.bizType
        fromId = payMessageContent?.fromId
        toId = payMessageContent?.toId
        amount = payMessageContent?.amount ?: 0L
        coinName = payMessageContent?.coinName
        withDrawAddress = payMessageContent?.withDrawAddress
        coinId = payMessageContent?.coinId
        decimal = payMessageContent?.decimal
        createTime = payMessageContent?.createTime
        outTradeNo = payMessageContent?.outTradeNo
        id = payMessageContent?.id ?: ""
        associated = payMessageContent?.associated
        totalAmount = payMessageContent?.totalAmount
    }

    /**
     * Returns act as text, so act 3 gives "3" and a null act gives "null". A message whose content
     * is not a pay content gives "". It reads message.content rather than this instance.
     */
    internal override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        if (message?.content !is IMPayMessageContent) return ""
        return (message.content as IMPayMessageContent).act.toString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable number is written as a flag and then its value: act 5 writes 1 then 5,
        // while a null act writes only 0, so the reader must check the flag before reading a
        // value.
        if (act == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(act!!)
        }
        // Strings go in with writeString, which records null itself, so they need no flag.
        out.writeString(bizType)
        out.writeString(fromId)
        out.writeString(toId)
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(amount!!)
        }
        if (totalAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(totalAmount!!)
        }
        out.writeString(coinName)
        out.writeString(withDrawAddress)
        out.writeString(coinId)
        if (decimal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(decimal!!)
        }
        if (createTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(createTime!!)
        }
        out.writeString(outTradeNo)
        out.writeString(id)
        // The list is written as a flag, then its size, then each item's own parcel form; two
        // items write 1, 2, item one, item two.
        if (associated == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(associated!!.size)
            associated!!.forEach {
                it.writeToParcel(out, flags)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<IMPayMessageContent> {
        override fun createFromParcel(source: Parcel): IMPayMessageContent {
            // Arguments are evaluated left to right, so the reads follow exactly the order
            // writeToParcel used; each flag of 0 yields null and skips the value read.
            return IMPayMessageContent(
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readLong(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else {
                    val associated = ArrayList<AssociatedItem>()
                    // The size is read once when the range is built, before the first item is
                    // read.
                    for (i in 0 until source.readInt()) {
                        associated.add(AssociatedItem.CREATOR.createFromParcel(source))
                    }
                    associated
                }
            )
        }

        /**
         * Gives an array of the requested size with every slot null, for the Parcelable framework
         * to fill.
         */
        override fun newArray(size: Int): Array<IMPayMessageContent?> {
            return arrayOfNulls(size)
        }
    }
}
