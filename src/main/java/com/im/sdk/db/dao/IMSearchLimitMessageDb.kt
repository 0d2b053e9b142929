package com.im.sdk.db.dao

import android.text.SpannableStringBuilder
import com.im.common.db.DBQueue
import com.im.common.db.DataBaseManager
import com.im.common.utils.ExpressionUtils
import com.im.sdk.IMSdk
import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.getIMDataBase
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
import com.im.sdk.logic.vo.IMMessageSearchResult
import com.im.sdk.logic.vo.IMSearchMessageDto
import com.im.sdk.logic.vo.IMSearchMessageMap
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.vo.transformToIMMessageNoUser
import java.util.Locale

/**
 * Searches messages for a keyword and builds one display result per chat, using `limit` for the
 * per-chat message query. The result carries resolved @-mentions, emoji spans and the sender's
 * aUid.
 */
class IMSearchLimitMessageDb(
    var limit: Int,
    val imContext: IMSdk.IMSDKContext
) : ISelectSearch<IMMessageSearchResult> {

    /**
     * Gathers the @-items of every type-15 message, keyed by the input map's key, and resolves
     * them in one call to IMAtMessageManager. The resolved users are then written back onto each
     * message whose mid appears in the returned map. A null input skips both loops and is returned
     * as null.
     */
    private suspend  fun handleMessages(
        messageMap: Map<String, IMMessage>?
    ): Map<String, IMMessage>? {

        val atMessageContentItemVoMap = hashMapOf< String, IMAtMessageContentItemVo>()
        if (messageMap != null) {
            for (entry in messageMap) {
                // type 15: @ message
                if (entry.value.type == 15){
                    val value = IMAtMessageContentItemVo()
                    value.mid =  entry.value.mid
                    // A type-15 message is expected to carry IMAtMessageContent; the cast throws
                    // otherwise.
                    val atMessageContent = entry.value.content as IMAtMessageContent
                    val items = atMessageContent.items
                    value.items = items
                    atMessageContentItemVoMap[entry.key] = value;
                }
            }
        }

        val atMessagesMap = IMAtMessageManager.getInstance().getAtMessageMap(atMessageContentItemVoMap, imContext)

        if (messageMap != null) {
            for (entry in messageMap) {
                 if ((atMessagesMap.keys.contains(entry.value.mid))) {
                     // filterNotNull drops any unresolved (null) users from the list.
                     entry.value.atUserList = atMessagesMap.get(entry.value.mid)?.filterNotNull()
                 };

            }
        }
        return messageMap
    }




    override suspend  fun search(keywords: String?): MutableList<IMMessageSearchResult>? {

        // Turkish case rules map dotted and dotless i differently, for example "I" lowercases to
        // "ı". Searching both a lowercased and an uppercased form covers both spellings. A null
        // keyword searches with "".
        val searchString = keywords?.lowercase(Locale("tr", "TR")) ?: ""
        val searchString2 = keywords?.uppercase(Locale("tr", "TR")) ?: ""

        // The set drops hits that both queries return, by element equality, and keeps first-seen
        // order.
        val searchResults = LinkedHashSet<IMSearchMessageMap>()
        // If ftsDBQueue is not a DBQueue, this query contributes an empty list instead of failing.
        val search1List = (imContext.ftsDBQueue as? DBQueue<InnerIMFtsDataBase>)?.let { getIMFtsDataBase(it) }?.ftsMessageDao()?.searchWithMap(searchString) ?: emptyList()
        searchResults.addAll(search1List)

        val search1List2 = (imContext.ftsDBQueue as? DBQueue<InnerIMFtsDataBase>)?.let { getIMFtsDataBase(it) }?.ftsMessageDao()?.searchWithMap(searchString2) ?: emptyList()
        searchResults.addAll(search1List2)

        if (searchResults.isEmpty()){
            return arrayListOf()
        }

        // Full-text hits are grouped by chat and flattened back into one mid list. cMap preserves
        // the order in which chats were first seen.
        val collect = searchResults.groupBy { it.chatId }
        val cMap  =  linkedMapOf<String, List<String>>()

        for (entry in collect) {
            val item = entry.value
            cMap[entry.key] = transform(item)
        }
        val list2 = cMap.values.flatten()


        // Looks up the normal messages for the matched mids, running the DAO call on each sub-list
        // that DataBaseManager.splitArray produces.
        val newMMap = DataBaseManager.splitArray(list2) { subList ->
            getIMDataBase(imContext.userDbQueue).globalSearchDao().searchNormalMessageMids(subList)
        }

        // 按照chatId分组
        val collect2 = newMMap.groupBy { it.chatId }
        // Maps each chat to the amids of its matched messages; these become each result's aMids.
        val cMap2  =  hashMapOf<String, List<String>>()

        for (entry in collect2) {
            val item = entry.value
            cMap2[entry.key] = transformAmid(item)
        }
        // The keys of searchList are chat ids, which index cMap2 and s below. Its values are mids,
        // which are loaded as full messages.
        val searchList = DataBaseManager.splitMap(list2) { subList ->
            getIMDataBase(imContext.userDbQueue).globalSearchDao().searchMessages(subList, limit)
        };

        val messages = IMMessageManager.getInstance().queryMessagesByMids(searchList.values.toSet() , imContext)


        // associateBy keeps only the last message per chatId, so s holds at most one message per
        // chat.
        val orEmpty = messages?.associateBy{ it.chatId }

        val s = handleMessages(orEmpty)  ?: hashMapOf()

        // Senders with a null id are looked up as "".
        val searchUid =  s.values.map { it.sender ?: "" }

         val newLocalMap = IMUserManager.getLocalUserMap(searchUid, imContext);

        // The refresh runs after the local map is read, so this pass uses only locally cached
        // users.
        IMUserManager.refreshUserList(searchUid, imContext);

      var res = ArrayList<IMMessageSearchResult>()

        val self = getShareUserId(imContext)

        for (entry in searchList) {
            val searchMessageResult = IMMessageSearchResult()
            searchMessageResult.aMids = cMap2[entry.key]
            // Chats whose message could not be loaded produce no result.
            val message =  s[entry.key] ?: continue
            val transformToIMMessageNoUser =  message.transformToIMMessageNoUser(imContext)
            val imChatMessageContentDto = ChatMessageContentDto()
            imChatMessageContentDto.aChatId = message.aChatId.ifBlank {  message.chatId }
            imChatMessageContentDto.amid = message.amid.ifBlank {  message.mid }
            imChatMessageContentDto.status = message.status?.value()
            imChatMessageContentDto.timeStamp = message.displayTime

           // @-messages are rendered as text with their resolved users. All bodies have newlines
           // turned into spaces so the result shows on one line.
           var messageBody: CharSequence? = if (transformToIMMessageNoUser.isAtMessage) {
                val items =  transformToIMMessageNoUser.imAtMessageContent?.items
                val normalAtMessage =  IMAtMessageManager.getInstance().getTextAtMessage(transformToIMMessageNoUser.chatId, items, message.atUserList);
                normalAtMessage.trim().toString().replace("\n", " ")
            }else transformToIMMessageNoUser.messageBody  ?.trim()
                ?.replace("\\n".toRegex(), " ")

            // Emoji parsing runs only when the body contains "[", and draws emoji at 16dp.
            if (messageBody?.contains("[") == true) {
                messageBody = ExpressionUtils.instance1.createEmoji(
                    SpannableStringBuilder(messageBody),
                    dpToPx(16f),
                    dpToPx(16f), "16dp"
                )
            }
            // Ensures the content is always a SpannableStringBuilder, using an empty one for a
            // null body.
            imChatMessageContentDto.messageContent = if(messageBody is SpannableStringBuilder) messageBody else SpannableStringBuilder(messageBody ?: "")
            // The user's own messages show the server time; other people's messages show the send
            // time.
            imChatMessageContentDto.showTimeStamp = if (message.sender == self) message.serverTime else message.sendTime;
            val  auid = newLocalMap[message.sender]?.aUid ?: "";
            // A result is added only when the sender has a locally known aUid.
            if (auid.isNotEmpty()) {
                imChatMessageContentDto.auid = auid;
                searchMessageResult.messageContent = imChatMessageContentDto;
                res.add(searchMessageResult);
            }

        }

       return  res;

    }

    /**
     * Extracts the mids in input order.
     */
    fun transform(data: List<IMSearchMessageMap>): List<String> {
        val result = mutableListOf<String>()
        for (item in data) {
            result.add(item.mid)
        }
        return result
    }
    /**
     * Extracts the amids in input order.
     */
    fun transformAmid(data: List<IMSearchMessageDto>): List<String> {
        val result = mutableListOf<String>()
        for (item in data) {
            result.add(item.amid)
        }
        return result
    }


}
