package com.im.sdk.view

import com.im.common.oss.bucket.image.AvatarThumb
import com.im.common.utils.IMLogUtils
import com.im.sdk.id.ChatId
import com.im.sdk.logic.info.UserInfo
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.view.vo.IMConversationVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lookups run on the caller's dispatcher and only adapter refreshes switch to Main. Items are
 * changed in place before their refresh.
 */
internal suspend fun ConversationView.updateContactConversations(
    currentConversationList: List<Any>,
    eventUids: List<String>,
) {
    // Any exception stops the whole pass, so later items keep old data; the error is only logged.
    try {
        currentConversationList.forEach { item ->
            if (item is IMConversationVo) {
                // indexOf gives the position of the first equal item, which is used as the adapter
                // index.
                val index = currentConversationList.indexOf(item)
                // For groups, a refresh follows when the last message's sender is among the
                // changed uids.
                if (ChatId.isGroup(item.onlyTwo)) {
                    if (item.lastImMessage?.uid in eventUids) {
                        withContext(Dispatchers.Main) {
                            refreshGroupConversation(item, this@updateContactConversations, index)
                        }
                    }
                }
                if (ChatId.isSingle(item.onlyTwo)) {
                    if (item.targetUid in eventUids) {
                        // If no user info is found, name and group name become empty strings.
                        val userInfo = IMUserManager.getUserInfo(item.targetUid, mIMConversationViewModel.imSdk.imContext)
                        item.avatar = userInfo?.avatarInfo
                        item.name = userInfo?.conversionName(mIMConversationViewModel.imUiSetting.iMConversationNameLoadingType) ?: ""
                        item.groupName = userInfo?.showGroupName ?: ""
                        item.avatarUrl = AvatarThumb.getAvatarLocalPath(userInfo?.avatarInfo?.text, userInfo?.avatarInfo?.fileType)
                        withContext(Dispatchers.Main) {
                            refreshUserConversation(userInfo, this@updateContactConversations, index)
                        }
                    }
                }
                // A group can match both group checks and be refreshed twice in one pass.
                if (ChatId.isGroup(item.onlyTwo)) {
                    if (item.chatId in eventUids) {
                        val userInfo = IMConversationManager.getConversationUserInfo(item.chatId, mIMConversationViewModel.imSdk.imContext)
                        item.apply {
                            avatar = userInfo?.avatarInfo
                            name = userInfo?.conversionName(mIMConversationViewModel.imUiSetting.iMConversationNameLoadingType) ?: ""
                            groupName = userInfo?.showGroupName ?: ""
                            avatarUrl = AvatarThumb.getAvatarLocalPath(userInfo?.avatarInfo?.text, userInfo?.avatarInfo?.fileType)
                        }
                        withContext(Dispatchers.Main) {
                            notifyUserInfoChanged(userInfo, index)
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        IMLogUtils.instance.w(TAG, e.toString(), true)
    }
}
