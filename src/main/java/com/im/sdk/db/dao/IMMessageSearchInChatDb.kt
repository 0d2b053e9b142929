/*
 * Searches the messages of one chat by keyword and turns the hits into display rows. search runs
 * the full-text lookup twice, once with Turkish-locale lower-case keywords and once with
 * upper-case ones, and merges the message ids. It loads those messages through IMMessageManager
 * and passes them to handleMessages to attach their at-user lists. Senders are resolved from the
 * local user map, and each body is flattened to one line with emoji rendered. Only rows whose
 * sender has a non-empty aUid are returned.
 */
package com.im.sdk.db.dao

import android.text.SpannableStringBuilder
import com.im.common.db.DBQueue
import com.im.common.utils.ExpressionUtils
import com.im.common.utils.IMDbUtils
import com.im.sdk.IMSdk
import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.getIMFtsDataBase
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.dto.ChatMessageContentDto
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.manager.IMAtMessageManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.logic.search.ISelectSearch
import com.im.sdk.logic.vo.IMAtMessageContentItemVo
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.vo.transformToIMMessageNoUser
import java.util.Locale

class IMMessageSearchInChatDb(val chatId: String, val imContext: IMSdk.IMSDKContext) :
    ISelectSearch<ChatMessageContentDto> {

    /**
     * Collects mid and items from every message of type 15 and asks IMAtMessageManager to resolve
     * them all in one call. It then writes the non-null resolved entries back into atUserList of
     * the matching messages in place. A null input still makes the lookup with an empty list and
     * returns null.
     */
    private suspend fun handleMessages(
        chatId: String, iMMessageItems: List<IMMessage>?
    ): List<IMMessage>? {
        //空况判断
        //修改会话中的@消息
        val atMessageItems = arrayListOf<IMAtMessageContentItemVo>()
        iMMessageItems?.forEach { iMMessageItem ->
            if (iMMessageItem.type == 15) {
                val imAtMessageContentItem = IMAtMessageContentItemVo()
                imAtMessageContentItem.mid = iMMessageItem.mid
                // Type 15 messages must carry IMAtMessageContent, otherwise this cast throws
                // ClassCastException.
                imAtMessageContentItem.items =
                    (iMMessageItem.content as IMAtMessageContent).items
                atMessageItems.add(imAtMessageContentItem)
            }
        }
        val atItemsMap = IMAtMessageManager.getInstance().getAtMessageList(
            chatId,
            atMessageItems,
            imContext
        )
        iMMessageItems?.forEach { imMessage ->
            if (atItemsMap.keys.contains(imMessage.mid)) {
                imMessage.atUserList = atItemsMap[imMessage.mid]?.filterNotNull()
            }
        }
        return iMMessageItems
    }

    override suspend fun search(keywords: String?): MutableList<ChatMessageContentDto> {

        // Null or empty keywords give an empty list without touching the database.
        keywords ?: return arrayListOf()

        if (keywords.isEmpty()) {
            return arrayListOf()
        }

        val lowerKeywords = keywords.lowercase(Locale("tr", "TR"))
        val upperKeywords = keywords.uppercase(Locale("tr", "TR"))
        val escapedLowerKeywords = IMDbUtils.sqliteEscape(lowerKeywords)
        val escapedUpperKeywords = IMDbUtils.sqliteEscape(upperKeywords)

        // FTS lookup with both the lower and the upper case keywords, merged into one mid set
        var chatDBMids = imContext.getFtsDbQueue<InnerIMFtsDataBase>()?.getIMFtsDataBase()?.ftsMessageDao()
            ?.search(escapedLowerKeywords, chatId)?.toMutableSet() ?: mutableSetOf()
        val upperCaseChatDBMids =
            imContext.getFtsDbQueue<InnerIMFtsDataBase>()?.getIMFtsDataBase()?.ftsMessageDao()?.search(
                escapedUpperKeywords,
                chatId
            )?.toMutableSet() ?: mutableSetOf()

        // Merging into a set removes mids found by both searches, so each message is queried once.
        chatDBMids.addAll(upperCaseChatDBMids)


        // No hits means the message query is skipped.
        if (chatDBMids.isEmpty()) {
            return arrayListOf()
        }
        val iMmessageList = IMMessageManager
            .getInstance()
            .queryMessagesByMids(chatDBMids.toSet(), imContext)
        var iMMessageItems = iMmessageList?.toList() ?: arrayListOf()
        // The list passed in is never null here, so the fallback only satisfies the nullable
        // return type.
        iMMessageItems = handleMessages(chatId, iMMessageItems) ?: arrayListOf()
        if (iMMessageItems.isEmpty()) {
            return arrayListOf()
        }
        // Senders are deduplicated, and a null sender becomes an empty string.
        val senderList = iMMessageItems.map { it.sender.orEmpty() }.toSet()
        val users = IMUserManager.getLocalUserMap(senderList.toList(), imContext)
        // users was read before this call, and the rows below look up senders only in that map.
        IMUserManager.refreshUserList(senderList.toList(), imContext)
        val result = arrayListOf<ChatMessageContentDto>()
        val shareUserid = getShareUserId(imContext)
        iMMessageItems.forEach { imMessage ->
            val chatMessageContentDto = ChatMessageContentDto()
            val imMessageVo = imMessage.transformToIMMessageNoUser(imContext)

            // At-messages are rebuilt as text from their items and the resolved at-user list. Both
            // branches trim the body and replace each newline with a space, the second through a
            // regex.
            var messageBody: CharSequence? = if (imMessageVo.isAtMessage) {
                IMAtMessageManager.getInstance().getTextAtMessage(
                    imMessageVo.chatId,
                    imMessageVo.imAtMessageContent?.items, imMessage.atUserList
                ).trim().replace("\n", " ")
            } else {
                imMessageVo.messageBody?.trim()?.replace("\\n".toRegex(), " ")

            }
            // Only bodies containing "[" go through emoji creation at 16dp width and height, and
            // the result replaces the plain body.
            if (messageBody?.contains("[") == true) {
                messageBody =
                    ExpressionUtils.instance1.createEmoji(
                        SpannableStringBuilder(messageBody),
                        dpToPx(16f),
                        dpToPx(16f),
                        "16dp"
                    )
            }
            // A blank aChatId falls back to chatId, and a blank amid falls back to mid in the same
            // way.
            chatMessageContentDto.aChatId = imMessage.aChatId.ifBlank {
                imMessage.chatId
            }
            // Null becomes an empty builder, while an existing builder, such as the emoji result,
            // is kept as is.
            chatMessageContentDto.messageContent = when (messageBody) {
                null -> SpannableStringBuilder("")
                is SpannableStringBuilder -> messageBody
                else -> SpannableStringBuilder(messageBody)
            }
            chatMessageContentDto.amid = imMessage.amid.ifBlank {
                imMessage.mid
            }
            chatMessageContentDto.status = imMessage.status?.value()
            chatMessageContentDto.timeStamp = imMessage.displayTime
            // Messages sent by the share user id show server time, all others send time.
            chatMessageContentDto.showTimeStamp =
                if (imMessage.sender == shareUserid) imMessage.serverTime else imMessage.sendTime
            val imUser = users[imMessage.sender]
            // Rows whose sender is missing from the local map or has an empty aUid are dropped.
            if (!imUser?.aUid.isNullOrEmpty()) {
                chatMessageContentDto.auid = imUser?.aUid
                result.add(chatMessageContentDto)
            }

        }
        return result
    }
}
