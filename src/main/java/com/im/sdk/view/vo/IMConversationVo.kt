/*
 * Holds what one row of the chat list shows for a conversation, and lets it pass between Android
 * components as a Parcelable. Identity depends only on chatId: equals and hashCode compare that
 * field alone. So two rows with the same chatId count as one conversation whatever else differs,
 * which matters in sets, maps and list diffing. writeToParcel and createFromParcel are a matched
 * pair that must visit the fields in exactly the same order. Nullable numbers and booleans travel
 * as a presence flag followed by the value.
 */
package com.im.sdk.view.vo

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.logic.constant.ImMessageDirection
import com.im.sdk.logic.content.IMMessageContent

/** 聊天列表item显示vo */
data class IMConversationVo(
    var conversationType: Int = 0, //会话类型
    var uid: String? = null, //会话id
    var name: String, //会话名称
    var type: Int? = 1, //会话类型 IMChatType 0单聊 1 群聊,2 房间聊天，3 课程聊天
    var dateCreated: Long = 0L,
    var dateUpdated: Long = 0L,
    var topTimeStamp: Long = 0L, //是否置顶(置顶时间戳:临时)
    var membersCount: Int = 0, //群聊人数 单聊为0
    var unReadCount: Int? = 0, //是否有未读(0为无未读 >0随机数，-2 首次进入为显示有未读使用 如果返回-2 刷新未读信息取服务器按钮状态和值)
    var avatar: FileVo? = null,
    var avatarUrl: String = "", //会话头像
    var content: String? = null, //会话消息内容（eg:[语音]）
    var outMessage: Int? = ImMessageDirection.Send.value(), //会话消息方向 1-发送 2-接收 IYqbMessageType
    var status: Int? = IMMessageStatus.Sending.value(), //IMMessageStatus 会话消息状态 1-发送中 2-发送失败 3-已发送
    var lastMessageType: Int? = 0, //最后一条消息的type,0表示没有消息
    var messageContent: IMMessageContent? = null,
    var isMute: Boolean = false, //消息提醒 0关闭 1开启
    var isMuteShow: Boolean? = false, //消息提醒 0关闭 1开启
    var isStick: Boolean = false, //是否置顶
    var defaultDisplayDate: String? = null,
    var mentioned: Boolean = false, //是否有At信息
    var chatId: String? = "", //聊天id
    var marker: String? = null,//管理员id
    var subName: String? = null,//管理员和名字
    var aChatId: String = "",//群公告聊天id
    var lastMid: String = "", //消息分页拉取的id
    var lastImMessage: IMMessageVo? = null,
    var draftImMessage: IMMessageVo? = null,
    var introduce: String = "", //群公告内容
    var introduceIsRead: Boolean = false, //群公告是否已读
    var isExistInGroup: Int? = 0, //是否在群里  「0:未知,1在群里，-1不在群里」
    var id: Long = 0, //本地库ID
    var initCount: Int = 0,
    var targetUid: String? = "", //聊天对象id
    var onlyTwo: Int = 1, //是否仅仅2个人聊天  （针对于单聊来说，多人聊过之后就变为了false ，更改为群聊标志)
    var lastMessageContent: CharSequence? = "", //从数据库中取出来的格式化数据
    var subLogoResId: Int? = 0,//企业认证
    var groupName: String? = null, //拓群 本归属群组
    var isSendUserEvent: Boolean = false //是否发送过TCP
) : Parcelable {
    // A null status gives false, because null never equals the Sent code.
    fun isSent() = status == IMMessageStatus.Sent.value()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check rejects subclasses and null, since other?.javaClass is null when other
        // is null.
        if (javaClass != other?.javaClass) return false

        other as IMConversationVo

        // Only chatId decides equality; name, unread count, last message and every other field are
        // ignored. Two objects whose chatId are both null compare equal.
        if (chatId != other.chatId) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same single field that equals compares, so equal objects share a hash; a null
        // chatId hashes to 0.
        return chatId?.hashCode() ?: 0
    }

    override fun toString(): String {
        // Lists every constructor field, including those equals ignores, so log output shows the
        // full row state.
        return "IMConversationVo(conversationType=$conversationType, uid=$uid, name=$name, type=$type, dateCreated=$dateCreated, dateUpdated=$dateUpdated, topTimeStamp=$topTimeStamp, membersCount=$membersCount, unReadCount=$unReadCount, avatar=$avatar, avatarUrl=$avatarUrl, content=$content, outMessage=$outMessage, status=$status, lastMessageType=$lastMessageType, messageContent=$messageContent, isMute=$isMute, isMuteShow=$isMuteShow, isStick=$isStick, defaultDisplayDate=$defaultDisplayDate, mentioned=$mentioned, chatId=$chatId, marker=$marker, subName=$subName, aChatId=$aChatId, lastMid=$lastMid, lastImMessage=$lastImMessage, draftImMessage=$draftImMessage, introduce=$introduce, introduceIsRead=$introduceIsRead, isExistInGroup=$isExistInGroup, id=$id, initCount=$initCount, targetUid=$targetUid, onlyTwo=$onlyTwo, lastMessageContent=$lastMessageContent, subLogoResId=$subLogoResId, groupName=$groupName, isSendUserEvent=$isSendUserEvent)"
    }

    override fun describeContents(): Int {
        // Returning 0 says that nothing written below is a file descriptor.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order is the read order in createFromParcel. Adding, removing or moving a
        // field means changing both together, or every later value is read into the wrong slot.
        parcel.writeInt(conversationType)
        parcel.writeString(uid)
        parcel.writeString(name)
        // A nullable Int goes out as a flag, then the value. For example, type = 1 writes 1, 1,
        // while null writes a single 0 and no value.
        if (type == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(type!!)
        }
        parcel.writeLong(dateCreated)
        parcel.writeLong(dateUpdated)
        parcel.writeLong(topTimeStamp)
        parcel.writeInt(membersCount)
        if (unReadCount == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(unReadCount!!)
        }
        parcel.writeParcelable(avatar, flags)
        parcel.writeString(avatarUrl)
        parcel.writeString(content)
        if (outMessage==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(outMessage!!)
        }
        if (status==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(status!!)
        }
        if (lastMessageType==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(lastMessageType!!)
        }
        parcel.writeParcelable(messageContent, flags)
        // Booleans travel as 1 or 0.
        parcel.writeInt(if (isMute) 1 else 0)
        // isMuteShow has three states: null writes 0, false writes 1, 0 and true writes 1, 1.
        if (isMuteShow == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (isMuteShow==true) 1 else 0)
        }
        parcel.writeInt(if (isStick) 1 else 0)
        parcel.writeString(defaultDisplayDate)
        parcel.writeInt(if (mentioned) 1 else 0)
        parcel.writeString(chatId)
        parcel.writeString(marker)
        parcel.writeString(subName)
        parcel.writeString(aChatId)
        parcel.writeString(lastMid)
        // writeSerializable needs IMMessageVo to be Serializable, so both messages go through Java
        // serialization rather than the Parcelable path.
        parcel.writeSerializable(lastImMessage)
        parcel.writeSerializable(draftImMessage)
        parcel.writeString(introduce)
        parcel.writeInt(if (introduceIsRead) 1 else 0)
        if (isExistInGroup == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(isExistInGroup!!)
        }
        parcel.writeLong(id)
        parcel.writeInt(initCount)
        parcel.writeString(targetUid)
        parcel.writeInt(onlyTwo)
        // Unlike writeString, TextUtils keeps the CharSequence's parcelable styling spans along
        // with its text, so the formatted last-message text survives the round trip.
        TextUtils.writeToParcel(lastMessageContent,parcel,flags)
        if (subLogoResId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(subLogoResId!!)
        }
        parcel.writeString(groupName)
        parcel.writeInt(if (isSendUserEvent) 1 else 0)
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that the Android
    // framework looks up to rebuild instances.
    companion object CREATOR : Parcelable.Creator<IMConversationVo> {
        override fun createFromParcel(parcel: Parcel): IMConversationVo {
            // Arguments are positional and must follow both the constructor order and the write
            // order. Each nullable Int reads its flag first and reads a value only when the flag
            // is non-zero. The !! reads cover the non-null String fields name, avatarUrl, aChatId,
            // lastMid and introduce. They assume the parcel came from writeToParcel, where those
            // fields are never null.
            return IMConversationVo(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(IMConversationVo::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(IMConversationVo::class.java.classLoader),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as IMMessageVo?,
                parcel.readSerializable() as IMMessageVo?,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<IMConversationVo?> {
            // The slots start as null and the framework fills them.
            return arrayOfNulls(size)
        }
    }
}
