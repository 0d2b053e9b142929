/*
 * Models one chat conversation: its identity, mute and hide state, unread count and browse
 * positions, last and draft messages, and group details. Equality and hashing use only chatId.
 * transformGroupToUserinfo turns the conversation into a UserInfo whose avatarUrl points at a
 * thumbnail file in the local cache directory.
 */
package com.im.sdk.logic.info

import android.util.Log

import com.im.common.oss.FileName
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.id.ChatId

class IMConversationInfo(
    var id: Long = 0,
    //对应chatId
    var chatId: String,
    //单聊时，对应目标uid，群聊时，为空字符串""
    var aChatId: String,
    var uid: String,
    var lastMid: String? = null,
    var timestamp: Long = 0,
    var topTimestamp: Long = 0,
    var isMute: Int? = 0,//是否免打扰
    var isMuteShow: Boolean? = false,
    var headIndex: Long? = -1,//头指针
    var hideSequence: Long? = -1,//隐藏消息sequence
    var isHide: Boolean? = false,//是否被隐藏
    var name: String? = "",//会话标题 UserName/GroupName
    var avatarInfo: FileVo? = null,//会话头像
    var unReadCount: Int? = 0,//未读数量
    var lastIMMessage: IMMessage? = null,//最后一条消息
    var draftImMessage: IMMessage? = null,//草稿消息
    var groupMemberCount: Int? = 0,//群成员数量
    var introduce: String = "",//群简介
    var introduceIsRead: Boolean = false,//群简介是否已读
    var lastBrowseIndex: Long? = 0,//上次浏览的位置
    //只针对群聊，是否存在群里
    var isExistInGroup: Int? = 0,
    var type: Int? = 1,//消息类型
    var content: String? = "",//消息内容
    var marker: String? = null,//标记
    var subName: String? = null,//子名
    var initCount: Int = 0,// 0，标识默认值；1.标识接口请求中；2.标识接口请求完成
    var onlyTwo: Int = 1,// 1.标识单聊
    var targetUid: String? = ""// onlyTwo = 1 的时候需要关注一下targetUid
) {

    /**
     * Only chatId decides equality, so updated copies of the same conversation replace each other
     * in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (other !is IMConversationInfo) return false
        return this.chatId == other.chatId
    }

    override fun hashCode(): Int {
        return chatId.hashCode()
    }

    /**
     * True only when isMute is exactly 1; 0, null or any other value reads as not muted.
     */
    val isMuted: Boolean
        get() {
            return isMute == 1
        }

    fun transformGroupToUserinfo(): UserInfo {
        // Thumbnail size comes from the avatar's width and height, which are passed as null when
        // avatarInfo is absent.
        val transformWithAndHeight =
            ImThumbUtils.getAvatarThumb(avatarInfo?.width, avatarInfo?.height)
        // avatarUrl is the cache directory, then the thumbnail name built from the avatar text and
        // those dimensions, then '.' and fileType; with no avatar it is an empty string. uid is
        // chatId when ChatId.isGroup accepts onlyTwo, otherwise targetUid. The name is logged
        // before it is copied.
        return UserInfo(
            avatarUrl = if (avatarInfo == null) "" else FileCacheServerImpl.INSTANCE.fileCacheDirectory +
                    FileName.createFileName(avatarInfo?.text ?: "").createThumbFileName(
                        transformWithAndHeight.first,
                        transformWithAndHeight.second
                    ) +
                    '.' + avatarInfo?.fileType,
            userName = name.also { Log.d("TAG", "name:name:$name" + "    eeeeeh") },
            uid = if (ChatId.isGroup(onlyTwo)) chatId else targetUid,
            avatarInfo = avatarInfo

        )
    }
}
