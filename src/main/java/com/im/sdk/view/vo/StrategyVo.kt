/*
 * Describes which media preview to open, either a file (amid plus preview type) or a chat message
 * (chat id plus message index), and passes that across a Parcel. Both enum choices are stored as
 * ordinals and turned back into constants by the Enum getters. The two secondary constructors set
 * strategyType for the case they build.
 */
package com.im.sdk.view.vo

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class StrategyVo(
    var aChatId: String? = null,
    var amid: String? = null,
    var messageIndex: Long = 0L,
    var mediaPreviewType: Int = 0,
    var strategyType: Int = 0,
    var isShowReverse: Boolean = true
) : Parcelable {
    /**
     * Reads the values in the order writeToParcel writes them, with the flag stored as one byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Overload choice depends on the second argument's type: StrategyVo("a", 5) picks this Int
     * form (FILE), while StrategyVo("a", 5L) picks the Long form (MESSAGE).
     */
    constructor(amid: String?, mediaPreviewType: Int, isShowReverse: Boolean = true) : this() {
        this.amid = amid
        this.mediaPreviewType = mediaPreviewType
        this.strategyType = StrategyType.FILE.ordinal
        this.isShowReverse = isShowReverse
    }

    constructor(aChatId: String?, messageIndex: Long, isShowReverse: Boolean = true) : this() {
        this.aChatId = aChatId
        this.messageIndex = messageIndex
        this.strategyType = StrategyType.MESSAGE.ordinal
        this.isShowReverse = isShowReverse
    }

    /**
     * Indexes entries by the stored ordinal, so reordering MediaPreviewType changes what old
     * values mean and an out-of-range value throws.
     */
    val mediaPreviewTypeEnum: MediaPreviewType
        get() = MediaPreviewType.entries[mediaPreviewType]

    val strategyTypeEnum: StrategyType
        get() = StrategyType.entries[strategyType]

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(aChatId)
        parcel.writeString(amid)
        parcel.writeLong(messageIndex)
        parcel.writeInt(mediaPreviewType)
        parcel.writeInt(strategyType)
        parcel.writeByte(if(isShowReverse) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StrategyVo> {
        override fun createFromParcel(parcel: Parcel): StrategyVo {
            return StrategyVo(parcel)
        }

        override fun newArray(size: Int): Array<StrategyVo?> {
            return arrayOfNulls(size)
        }
    }
}
