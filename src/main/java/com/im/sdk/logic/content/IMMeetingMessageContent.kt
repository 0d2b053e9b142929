/*
 * Represents a call record message: call id, type, creator, start and end times and a result code,
 * with short JSON keys set by SerializedName. decode fills an instance from JSON through Gson, and
 * digest picks a voice or video label from the type. writeToParcel and Creator move it across a
 * Parcel in a fixed order. The type and result values use the constants declared in
 * IMMeetingMessageContentKt.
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

/**
 * @description: 会议
 */
@Keep
@IMContentTag(type = 14)
class IMMeetingMessageContent() : IMMessageContent() {

    /**
     * 会议Id
     */
    @SerializedName("mtid")
    var meetingId: String? = null

    /**
     * 类型
     */
    @SerializedName("mt")
    var meetingType: Int? = MEETING_SINGLE_VOICE

    /**
     * creator
     */
    @SerializedName("creator")
    var createUid: String? = null

    /**
     * 开启时间
     */
    @SerializedName("stime")
    var startTime: Long? = 0L

    /**
     * 结束时间
     */
    @SerializedName("etime")
    var endTime: Long? = 0L

    /**
     * 结果
     */
    @SerializedName("res")
    var meetingResult: Int? = 1


    /**
     * Delegates to the empty primary constructor and then overwrites each property, which lets
     * Creator and other callers construct with named arguments.
     */
    constructor(
        meetingId: String? = null,
        meetingType: Int? = MEETING_SINGLE_VOICE,
        createUid: String? = null,
        startTime: Long? = 0L,
        endTime: Long? = 0L,
        meetingResult: Int? = 1
    ) : this() {
        this.meetingId = meetingId
        this.meetingType = meetingType
        this.createUid = createUid
        this.startTime = startTime
        this.endTime = endTime
        this.meetingResult = meetingResult
    }

    /**
     * Missing or unparsable data leaves content null, so every field becomes null instead of its
     * declared default, including meetingType and meetingResult.
     */
    override fun decode(data: String?) {
        val gson = Gson()
        var content: IMMeetingMessageContent? = null
        if (data != null) {
            try {
                content = gson.fromJson(data, IMMeetingMessageContent::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Throwable) {
                content = null
            }
        }

        this.meetingId = content?.meetingId
        this.meetingType = content?.meetingType
        this.createUid = content?.createUid
        this.startTime = content?.startTime
        this.endTime = content?.endTime
        this.meetingResult = content?.meetingResult
    }

    /**
     * Only MEETING_SINGLE_VOICE and MEETING_GROUP_VOICE give the voice label. Any other value,
     * null included, gives video, so meetingType 2 or 4 shows as video.
     */
    override suspend fun digest(message: IMMessage?, imContext: IMSdk.IMSDKContext): String {
        if (meetingType != MEETING_GROUP_VOICE && meetingType != MEETING_SINGLE_VOICE) {
            return "[${StringUtils.getString(R.string.string_video)}]"
        }
        return "[${StringUtils.getString(R.string.string_voice)}]"
    }

    class Creator : Parcelable.Creator<IMMeetingMessageContent> {
        override fun createFromParcel(source: Parcel): IMMeetingMessageContent {
            // Strings are read directly, while each nullable number is preceded by a presence int
            // where 0 means null. The order meetingId, meetingType, createUid, startTime, endTime,
            // meetingResult must match writeToParcel.
            return IMMeetingMessageContent(
                meetingId = source.readString(),
                meetingType = if (source.readInt() == 0) null else source.readInt(),
                createUid = source.readString(),
                startTime = if (source.readInt() == 0) null else source.readLong(),
                endTime = if (source.readInt() == 0) null else source.readLong(),
                meetingResult = if (source.readInt() == 0) null else source.readInt()
            )
        }

        override fun newArray(size: Int): Array<IMMeetingMessageContent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each nullable number is written as 0 alone, or as 1 followed by the value. For example, a
     * null endTime adds a single int 0, while an endTime of 5000 adds int 1 and then long 5000.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(meetingId)
        if (meetingType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(meetingType!!)
        }
        out.writeString(createUid)

        if (startTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(startTime!!)
        }
        if (endTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(endTime!!)
        }
        if (meetingResult == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(meetingResult!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMMeetingMessageContent> = Creator()
    }
}
