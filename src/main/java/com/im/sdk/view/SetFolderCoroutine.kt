/*
 * Creates or updates a folder conversation in the signed-in user's local database. It needs a
 * share user id first, reporting TOKEN_EXPIRE to the view model's delegate and stopping if there
 * is none. Otherwise it builds the avatar, derives the local chat id, inserts a new type 3
 * conversation or updates the existing one, then asks the model for its chat ids.
 */
package com.im.sdk.view

import com.im.common.oss.OSS
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.toJson
import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMConversationEntity
import com.im.sdk.dto.IMAvatar
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMUserManager

internal suspend fun setFolderCoroutine(
    imContext: IMSdk.IMSDKContext,
    model: IMConversationViewModel,
    folderIcon: IMAvatar?,
    mOSS: OSS?,
    aChatId: String,
    name: String,
    content: String
) {
    val clientId = getShareUserId(imContext)
    if (clientId.isEmpty()) {
        model.imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
        return
    }
    // Runs before the existence check, so the avatar is built on both the insert and update paths.
    val avatar: FileVo? = IMUserManager.createAvatar(folderIcon, mOSS, imContext)
    val udid = ChatId.create(aChatId, getAk(imContext))
    val dao = getIMDataBase(imContext.userDbQueue).conversationDao()
    if (dao.queryExistConversationIds(listOf(udid)).isNullOrEmpty()) {
        // A null avatar is stored as the text "null", because toString on a null receiver returns
        // that.
        val avatarJson = avatar?.toJson().toString()
        val entity = IMConversationEntity(
            chatId = udid,
            aChatId = aChatId,
            name = name,
            avatar = avatarJson,
            type = 3,
            content = content,
            initCount = 0
        ).apply { this.content = content }
        getIMDataBase(imContext.userDbQueue).conversationDao().insertGroupConversation(entity)
    } else {
        getIMDataBase(imContext.userDbQueue).conversationDao()
            .updateFolder(udid, avatar?.toJson().toString(), name, content)
    }
    model.getChatIds()
}
