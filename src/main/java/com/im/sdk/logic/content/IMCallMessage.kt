/*
 * Carries the details of a call event as Parcelable data: an outcome code from Type, an optional
 * duration string, a call kind from CallType and an operator id. The helper checks classify
 * callType. The parcel is written and read in the same order, type, duration, callType,
 * operatorId, so both sides must change together.
 */
package com.im.sdk.logic.content

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class IMCallMessage(
    val type : Int = Type.CANCEL.value,
    val duration: String? = null,
    val callType : Int = CallType.VOICE.value,
    val operatorId: String? = ""
) : Parcelable {

    /**
     * The codes skip 2, so the values are not consecutive.
     */
    enum class Type(val value: Int) {
        CANCEL(0),
        DENY(1),
        HANGUP(3),
        NOANSWER(4),
    }

    enum class CallType(val value: Int) {
        VIDEO(0),
        VOICE(1),
        GROUP_VIDEO(2),
        GROUP_VOICE(3),
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A callType outside CallType makes both isGroup and isSingle return false.
     */
    fun isGroup(): Boolean {
        return callType == CallType.GROUP_VIDEO.value || callType == CallType.GROUP_VOICE.value
    }

    fun isSingle(): Boolean {
        return callType == CallType.VIDEO.value || callType == CallType.VOICE.value
    }

    /**
     * Only one-to-one video counts; GROUP_VIDEO gives false.
     */
    fun isVideo(): Boolean {
        return callType == CallType.VIDEO.value
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(duration)
        out.writeInt(callType)
        out.writeString(operatorId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IMCallMessage> {
            override fun createFromParcel(parcel: Parcel) : IMCallMessage {
                return IMCallMessage(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<IMCallMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

}
