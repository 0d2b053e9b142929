/*
 * Runs a full-text message search and turns the hits into one display row per chat. `search`
 * queries the FTS database with lowercase and uppercase forms of the keyword and merges the hits.
 * It then resolves the hit mids against the user database, loads the messages and fills in
 * mentioned users through `handleMessages`. Last, it looks up senders and formats each message's
 * text and timestamp into an `IMMessageSearchResult`.
 */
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

class IMSearchMessageDb(
    val imContext: IMSdk.IMSDKContext
) : ISelectSearch<IMMessageSearchResult> {

    /**
     * Builds a map of mention items from the type-15 messages, asks `IMAtMessageManager` to
     * resolve it, and writes the resolved users into those same message objects in place. A null
     * input returns null.
     */
    private suspend fun handleMessages(map: Map<String, IMMessage>?): Map<String, IMMessage>? {
        val itemMap = HashMap<String, IMAtMessageContentItemVo>()
        map?.entries?.forEach {
            // 15 为@消息类型
            if (it.value.type == 15) {
                itemMap[it.key] = IMAtMessageContentItemVo().also { vo ->
                    vo.mid = it.value.mid
                    // The cast assumes every type-15 message carries `IMAtMessageContent`; any
                    // other content type throws `ClassCastException` here.
                    val content = (it.value.content as IMAtMessageContent)
                    vo.items = content.items
                }
            }
        }

        val atItem =
            IMAtMessageManager.getInstance()
                .getAtMessageMap(itemMap, imContext)
        map?.entries?.forEach {
            // The resolved map is looked up by each message's mid, while `itemMap` was keyed by
            // the incoming map's keys.
            if (atItem.keys.contains(it.value.mid)) {
                it.value.atUserList = atItem[it.value.mid]?.filterNotNull()
            }
        }
        return map

    }


    /**
     * A null keyword is searched as an empty string. Both case forms use the Turkish locale, so,
     * for example, "i" uppercases to "İ" rather than "I".
     */
    override suspend fun search(keywords: String?): MutableList<IMMessageSearchResult> {
        // 将输入字符串转换为大写和小写形式，用于不区分大小写的搜索。
        val loKeyWord = keywords?.lowercase(Locale("tr", "TR")) ?: ""
        val upKeyWord = keywords?.uppercase(Locale("tr", "TR")) ?: ""

        // 在FTS数据库中搜索小写形式的关键词，返回匹配结果的集合。
        val set = getIMFtsDataBase(imContext.ftsDBQueue as? DBQueue<InnerIMFtsDataBase>)?.ftsMessageDao()?.searchWithMap(loKeyWord)?.toMutableSet() ?: mutableSetOf()
        // 在FTS数据库中搜索大写形式的关键词，返回匹配结果的集合。
        val set1 = getIMFtsDataBase(imContext.ftsDBQueue as? DBQueue<InnerIMFtsDataBase>)?.ftsMessageDao()?.searchWithMap(upKeyWord)?.toMutableSet() ?: mutableSetOf()

        // 合并两个搜索结果集。
        set.addAll(set1)


        // 如果没有找到任何匹配结果，直接返回空列表。
        if (set.isEmpty()) {
            // Returning here skips every user-database query when the FTS search finds nothing.
            return ArrayList<IMMessageSearchResult>()
        }

        // 将搜索结果集按聊天ID分组，转换为消息ID后展开为列表。
        val map = set.groupBy { it.chatId }
            .mapValues {
                // 对每个聊天ID，转换其消息ID列表。
                transform(it.value)
            }.values.flatten().toList()

        // 在IM数据库中，基于消息ID列表查询普通消息的附加信息。
        val normalMessage = DataBaseManager.splitArray(map) {
            getIMDataBase(imContext.userDbQueue).globalSearchDao().searchNormalMessageMids(it)
        }
        // 将查询到的消息按聊天ID分组，并转换为附加消息ID的映射表。
        val amidMap = normalMessage.groupBy { it.chatId }
            .mapValues {
                // Gives each chat ID the list of `amid` values from its matching rows. These
                // become `aMids` on the result.
                transformAmid(it.value)
            }

        // 再次基于消息ID列表查询，得到以聊天ID为键、消息ID为值的映射表。
        val messageMap: Map<String, String> = 
                DataBaseManager.splitMap(map) {
                getIMDataBase(imContext.userDbQueue).globalSearchDao().searchMessages(it)
        }


        // 根据消息ID查询消息，并将它们转换为以聊天ID为键的映射表。
        val mids = IMMessageManager.getInstance().queryMessagesByMids(messageMap.values.toMutableSet(), imContext)?.associateBy { it.chatId }

        // 处理消息地图中可能包含的特殊消息内容。
        val values = handleMessages(mids)?: hashMapOf()
        // 从消息中提取用户ID，构建用户名单。
        val uList = values.values.map { it.sender?: "" }.toList()
        // 根据用户名单查询本地用户信息，并刷新用户列表。
        val uMap = IMUserManager.getLocalUserMap(uList.toList(), imContext)
        // The user map was read before this refresh, so this search uses the user data that was
        // already stored locally.
        IMUserManager.refreshUserList(uList, imContext)

        // 获取当前用户ID，用于后续消息展示逻辑。
        val shareUserId = (getShareUserId(imContext))

        val list = ArrayList<IMMessageSearchResult>()
        messageMap.entries.forEach {
            IMMessageSearchResult().also { dto ->
                dto.aMids = amidMap[it.key]

                // Chats whose message could not be loaded are skipped. `associateBy` keeps only
                // the last message per chat ID.
                val message = values[it.key] ?: return@forEach
                val iMMessageVo = message.transformToIMMessageNoUser(imContext)
                
                
                val data = ChatMessageContentDto().apply {
                    // Blank `aChatId` or `amid` values fall back to the plain chat ID or mid.
                    aChatId = message.aChatId.ifBlank { message.chatId }
                    amid = message.amid.ifBlank { message.mid }
                    status = message.status?.value()
                    timeStamp = message.displayTime
                    var content: CharSequence? = if (iMMessageVo.isAtMessage) {
                        IMAtMessageManager.getInstance()
                            .getTextAtMessage(
                                iMMessageVo.chatId,
                                iMMessageVo.imAtMessageContent?.items,
                                message.atUserList)
                            .trim().toString().replace("\n", " ")
                    } else iMMessageVo.messageBody?.run {
                        // The regex matches newline characters, so multi-line text shows as one
                        // line, as in the mention branch.
                        trim().replace("\\n".toRegex(), " ")
                    }
                    // Emoji rendering runs only when the text contains "[". It replaces the
                    // content with a builder sized at 16dp.
                    if (content != null && content.contains("[")) {
                        content = ExpressionUtils.instance1.createEmoji(
                            SpannableStringBuilder(content),
                            dpToPx(16f),
                            dpToPx(16f),
                            "16dp"
                        )
                    }
                    // Null content becomes an empty builder, so `messageContent` is never null.
                    messageContent = if (content is SpannableStringBuilder) content else SpannableStringBuilder(content ?: "")
                    // The current user's own messages show the server time, and other senders show
                    // their send time.
                    showTimeStamp = if (message.sender == shareUserId) {
                        message.serverTime
                    } else {
                        message.sendTime
                    }
                }
                val auid = uMap[message.sender]?.aUid
                // A result is added only if its sender has a non-empty `aUid` in the local user
                // map. A chat whose sender is missing locally is dropped from the list.
                if (!auid.isNullOrEmpty()) {
                    data.auid = auid
                    dto.messageContent = data
                    list.add(dto)
                }
            }
        }
        return list
    }




    /**
     * Extracts the mids in row order. Duplicate mids are kept.
     */
    fun transform(data: List<IMSearchMessageMap>): List<String> {
        return data.map { it.mid }.toList()
    }


    fun transformAmid(data: List<IMSearchMessageDto>): List<String> {
        return data.map { it.amid }.toList()
    }

}
