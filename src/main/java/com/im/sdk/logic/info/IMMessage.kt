/*
 * Holds one chat message, with its ids, content, direction, delivery status, timestamps and flags,
 * and carries it between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor walk the fields in the same fixed order, so the two must always be edited together.
 * Each nullable field travels behind an int flag of 0 (absent) or 1 (value follows). Nested
 * IMMessageExtra, IMMessageAction and UserInfo objects are written inline through their own
 * writeToParcel and read back through their CREATORs. Equality and hashing depend on mid alone.
 */
package com.im.sdk.logic.info

import android.os.Parcel
import android.os.Parcelable
import com.im.sdk.IMSdk
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.logic.constant.ImMessageDirection
import com.im.sdk.logic.content.IMMessageContent

/**
 * Every parameter except chatId and mid has a default, so those two are the only ones a caller
 * must pass; the Parcel constructor and create() both pass empty strings for them.
 */
class IMMessage(
    var messageId: Long = 0,
    var chatId: String,
    var aChatId: String = "",

    var sender: String? = "",
    var mid: String,
    var amid: String = "",
    var content: IMMessageContent? = null,
    var direction: ImMessageDirection? = ImMessageDirection.Send,
    var status: IMMessageStatus? = IMMessageStatus.Sending,

    var extra: IMMessageExtra? = null,

    var messageUid: Long = 0,
    var serverTime: Long = 0,
    var sendTime: Long = 0,
    var displayTime: Long = 0, // 显示时间
    var sequence: Long = 0,


    var type: Int = 0,

    var action: IMMessageAction? = null,
    var isBrowse: Int? = 0,
    var isNeedSendEvent: Boolean = true,
    var isLocalSend: Boolean? = false,
    var deleteStatus: Int? = 0,
    var atUserList: List<UserInfo>? = null,
    var onlyTwo: Int = 1
) : Parcelable {
    /**
     * True when bit 0 of deleteStatus is set, with null read as 0: for example 3 gives 3 and 1 =
     * 1, which is true, while 2 gives 0, which is false.
     */
    val isDelete: Boolean
        get() {
            return deleteStatus.run {
                (this ?: 0) and 1 == 1
            }
        }

    /**
     * Carries only an optional name and parcels it as a single string, which may be null.
     */
    data class IMMessageAction(
        var name: String? = ""
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        /**
         * A companion object named CREATOR is exposed to Java as a static field of that name,
         * which is where the Parcelable mechanism looks for the factory.
         */
        companion object CREATOR : Parcelable.Creator<IMMessageAction> {
            override fun createFromParcel(parcel: Parcel): IMMessageAction {
                return IMMessageAction(
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<IMMessageAction?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Delegates the preview text to the content, passing this message and the SDK context; a
     * message with no content yields an empty string.
     */
    internal suspend fun digest(imContext: IMSdk.IMSDKContext): String {
        return content?.digest(this, imContext) ?: ""
    }


    /**
     * Prints only a subset of the fields and shows the content's type rather than the content
     * itself.
     */
    override fun toString(): String {
        return "Message{" +
                "messageId=" + messageId +
                ", sender='" + sender + '\'' +
                ", contentType=" + content?.messageContentType +
                ", direction=" + direction +
                ", status=" + status +
                ", messageUid=" + messageUid +
                ", serverTime=" + serverTime +
                '}'
    }

    /**
     * Starts from the primary constructor with empty chatId and mid, then overwrites each field in
     * exactly the order writeToParcel wrote them; the !! reads rely on those strings having been
     * written non-null.
     */
    private constructor(parcel: Parcel) : this(chatId = "", mid = "") {
        messageId = parcel.readLong()
        chatId = parcel.readString()!!
        aChatId = parcel.readString()!!
        sender = parcel.readString()
        mid = parcel.readString()!!
        amid = parcel.readString()!!
        // Read with this class's loader because writeParcelable stored the content's concrete
        // class name, which lets any IMMessageContent subtype be rebuilt.
        content = parcel.readParcelable(IMMessage::class.java.classLoader)
        // A leading 0 means null; otherwise the enum constant is looked up by the name written
        // next, and valueOf throws IllegalArgumentException if that name matches no constant.
        direction = parcel.run {
            if (readInt() == 0) {
                null
            } else {
                ImMessageDirection.valueOf(readString() ?: "")
            }
        }
        status = parcel.run {
            if (readInt() == 0) {
                null
            } else {
                IMMessageStatus.valueOf(readString() ?: "")
            }
        }
        extra = parcel.run {
            if (readInt() == 0) {
                null
            } else {
                // Read by the extra's CREATOR directly, matching the inline write that puts no
                // class name in front of the extra's fields.
                IMMessageExtra.CREATOR.createFromParcel(parcel)
            }
        }
        messageUid = parcel.readLong()
        serverTime = parcel.readLong()
        sendTime = parcel.readLong()
        displayTime = parcel.readLong()
        sequence = parcel.readLong()
        type = parcel.readInt()
        action = parcel.run {
            if (readInt() == 0) {
                null
            } else {
                IMMessageAction.CREATOR.createFromParcel(parcel)
            }
        }
        isBrowse = parcel.run {
            if (readInt() == 0) {
                null
            } else {
                readInt()
            }
        }
        // Non-nullable, so this field has no presence flag: any nonzero int reads as true.
        isNeedSendEvent = parcel.readInt() != 0
        // Takes two ints when present, the flag 1 and then 1 or 0 for the value; a null Boolean is
        // a single 0.
        isLocalSend = parcel.run {
            if (readInt() == 0) {
                null
            } else {
                readInt() != 0
            }
        }
        deleteStatus = parcel.run {
            if (readInt() == 0) {
                null
            } else {
                readInt()
            }
        }
        // Reads a flag, then a count, then that many UserInfo records back to back; a count of 0
        // gives an empty list, which stays distinct from null.
        atUserList = parcel.run {
            if (readInt() == 0) {
                null
            } else {
                val size = readInt()
                List(size) {
                    UserInfo.CREATOR.createFromParcel(parcel)
                }
            }
        }
        onlyTwo = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here defines the layout; adding, removing or reordering one without the
     * same change in the Parcel constructor shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(messageId)
        dest.writeString(chatId)
        dest.writeString(aChatId)
        dest.writeString(sender)
        dest.writeString(mid)
        dest.writeString(amid)
        // writeParcelable records the class name before the content's data, so the reader can pick
        // the right subtype.
        dest.writeParcelable(content, flags)
        direction.run {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(name)
            }
        }
        status.run {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(name)
            }
        }
        // Inside run, this is the extra value; after the flag 1, the extra's fields follow
        // directly.
        extra.run {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.run {
                    extra?.writeToParcel(this, flags)
                }
            }
        }
        dest.writeLong(messageUid)
        dest.writeLong(serverTime)
        dest.writeLong(sendTime)
        dest.writeLong(displayTime)
        dest.writeLong(sequence)
        dest.writeInt(type)
        action.run {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.run {
                    action?.writeToParcel(this, flags)
                }
            }
        }
        isBrowse.run {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.run {
                    isBrowse?.let { writeInt(it) }
                }
            }
        }
        dest.writeInt(if (isNeedSendEvent) 1 else 0)
        isLocalSend.run {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (this == true) 1 else 0)
            }
        }

        deleteStatus.run {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.run {
                    deleteStatus?.let { writeInt(it) }
                }
            }
        }
        atUserList.run {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.run {
                    writeInt(atUserList?.size ?: 0)
                    for (value in (atUserList ?: emptyList())) {
                        value.writeToParcel(this, flags)
                    }
                }
            }
        }
        dest.writeInt(onlyTwo)
    }

    /**
     * Two messages are equal exactly when their mid strings match, whatever their other fields
     * hold; any object that is not an IMMessage compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is IMMessage){
            return false
        }
        return other.mid == mid
    }

    /**
     * Hashes mid alone to stay consistent with equals, so changing mid on a message held in a
     * HashSet or used as a map key leaves it under its old hash.
     */
    override fun hashCode(): Int {
        return mid.hashCode()
    }
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which the Parcelable mechanism needs
         * in order to rebuild the message.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<IMMessage> {
            override fun createFromParcel(parcel: Parcel): IMMessage {
                return IMMessage(parcel)
            }

            override fun newArray(size: Int): Array<IMMessage?> {
                return arrayOfNulls<IMMessage?>(size)
            }

        }

        const val MESSAGE_ACT_FORWARD = 1
        const val MESSAGE_ACT_REFERENCE = 2


        /**
         * Builds a message whose chatId and mid are both empty, with direction Send and status
         * Sending by default; isNeedSendEvent is the only value a caller can choose here.
         */
        fun create(isNeedSendEvent: Boolean = true): IMMessage {
            val message = IMMessage(chatId = "", mid = "", isNeedSendEvent = isNeedSendEvent)
            return message
        }
    }
}
