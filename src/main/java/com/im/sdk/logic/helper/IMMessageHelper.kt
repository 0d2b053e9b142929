/*
 * Processes batches of stored IM message rows for the side effects that some message types carry,
 * rather than for display. handleMessages is the entry point. Inside one globalIO block it runs
 * the revoke, read-receipt, group-update, quit-group and member-change handlers in that order, all
 * over the same list. The handlers select messages by numeric type, parse JSON content with the
 * shared safeFromJson helper, and update the user database reached through imContext.userDbQueue.
 * They then report the affected ids through IMMessageEvent, IMConversationEvent or the supplied
 * delegate, using getLocalAChatIds to turn chat ids into the aChatIds that delegates receive.
 */
package com.im.sdk.logic.helper

import com.google.gson.Gson
import com.im.common.db.DataBaseManager
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.constant.MessageDeleteStatus
import com.im.sdk.db.dao.IMFileDownloadDbManager
import com.im.sdk.db.event.IMConversationEvent
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.db.result.IMMessageResult
import com.im.sdk.dto.IMGroupInfoChange
import com.im.sdk.logic.content.IMReadReceiptMessageContent
import com.im.sdk.logic.content.IMRevokeMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContent
import com.im.sdk.logic.delegate.ChatViewInnerDelegate
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.manager.IMGroupMemberManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.vo.IMMessageVo

/**
 * 用于消息的处理
 */
object IMMessageHelper {

    /**
     * 处理撤回的消息
     */
    suspend fun handleRevokeMessages(
        messageList: List<IMMessageEntity>?,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext
    ) {
        // Revoked mids from every type-81 message are gathered here and handled together in one
        // revokeMessagesByMids call after the loop, whereas the chat-id path runs once per message
        // inside the loop.
        val revokeMessageExtraIds = mutableListOf<String>()
        messageList?.forEach { message ->
            if (message.type == 81) {
                //撤回的消息
                val gson = Gson()
                val revokeMessageContent = message.content
                // Null or unparseable content yields null, so that message adds no mids and
                // reaches revokeMessagesByChatId with no chat ids and an empty operator, which
                // returns at once.
                val imRevokeMessageContent =
                    gson.safeFromJson(revokeMessageContent, IMRevokeMessageContent::class.java)
                imRevokeMessageContent?.mids?.let {
                    revokeMessageExtraIds.addAll(it)
                }
                val chatIds = imRevokeMessageContent?.chatIds ?: listOf()
                val uid = imRevokeMessageContent?.operator ?: ""
                val exceptMids = imRevokeMessageContent?.exceptMids ?: listOf()
                val sequence = (message.sequence ?: 0L)
                revokeMessagesByChatId(
                    chatIds,
                    uid,
                    exceptMids,
                    sequence,
                    oss,
                    imContext
                )
            }
        }
        //从数据库中获取被撤回的数据
        revokeMessagesByMids(revokeMessageExtraIds, oss, imContext)
    }

    /**
     * 根据 group chat id 撤回消息
     */
    private suspend fun revokeMessagesByChatId(
        chatIds: List<String>,
        uid: String,
        exceptMids: List<String>,
        sequence: Long,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext,
    ) {
        if (uid.isEmpty()) {
            return
        }
        if (chatIds.isEmpty()) {
            return
        }
        //只根据第一个 chatId 查询
        val chatId = chatIds[0]
        // Rows are looked up by the first chat id, the operator uid and the sequence, which
        // defaults to 0 when missing; the matching rule itself lives in IMMessageManager.
        val messageEntity =
            IMMessageManager.getInstance().queryMessagesByChatId(chatId, uid, sequence, imContext)
        val mids = messageEntity.map { it.mid }.toMutableSet()
        //排除 exceptMids 中的消息
        val deleteResult = messageEntity.filter { !exceptMids.contains(it.mid) }.map {
            // Sets the low bit of delStatus and keeps the other bits: 2 becomes 3, and null
            // becomes 1.
            IMMessageResult(it.id, (it.delStatus ?: 0) or 1)
        }
        getIMDataBase(imContext.userDbQueue).messageDao().updateMessageDel(deleteResult)
        //更新oss文件
        val deleteEntity = messageEntity.filter { !exceptMids.contains(it.mid) }
        // File cleanup runs in its own globalIO block, so the event and read-state steps below do
        // not wait for it.
        globalIO {
            handleDeleteMessageByOss(deleteEntity, oss, imContext)
        }
        // The event and the read update use the same exclusions as the row update. Example: the
        // query returns mids a, b and c, and exceptMids is [b]; rows a and c are marked, and both
        // calls carry {a, c}.
        mids.removeAll(exceptMids.toSet())
        // The event names only the first chat id, while the read-state update below receives every
        // chat id from the notice.
        IMMessageEvent.send(mids, chatId)
        // 更新消息的是否已读信息,根据内存中的chatIds和mids
        IMMessageManager.getInstance().updateIsReadByMids(chatIds.toSet(), mids.toSet(), imContext)
    }

    /**
     * 根据撤回的消息id撤回消息
     */
    private suspend fun revokeMessagesByMids(
        revokeMessageExtraIds: List<String>,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext
    ) {
        if (revokeMessageExtraIds.isEmpty()) {
            return
        }
        // Already-deleted rows are included so that every revoked mid found can still be mapped to
        // its chat for the events below.
        val messageEntities = IMMessageManager.getInstance()
            .queryMessagesByMidsIncludeDel(revokeMessageExtraIds, imContext)
        //过滤上一次未更新成功的数据
        val deleteEntity = messageEntities?.filter {
            val delStatus = it.delStatus
            // Rows whose delStatus is null are skipped as well as rows whose low bit is already
            // set, so neither gets its status or files touched again.
            delStatus != null && delStatus and 1 == 0
        }
        deleteEntity?.map {
            val delResult = (it.delStatus ?: 0) or 1
            IMMessageResult(id = it.id, delStatus = delResult)
        }?.let {
            getIMDataBase(imContext.userDbQueue).messageDao().updateMessageDel(it)
        }
        // deleteEntity is null when the query returned null; handleDeleteMessageByOss returns
        // early on null or empty input.
        globalIO {
            handleDeleteMessageByOss(deleteEntity, oss, imContext)
        }
        // Events are posted per chat for all returned rows, including those that were already
        // marked deleted.
        val chatIdMessageEntity = messageEntities?.groupBy { it.chatId }
        chatIdMessageEntity?.forEach { (chatId, messages) ->
            val mids = messages.map { it.mid }.toSet()
            imContext.nc.post(IMMessageEvent.create(mids, chatId))
        }
        //更新消息的是否已读信息
        val chatIds = chatIdMessageEntity?.keys
        // If the query found no rows, there is no chat to update, so the read-state update is
        // skipped.
        if (chatIds.isNullOrEmpty()) {
            return
        }
        // Receives every requested mid, not only those found in the database.
        IMMessageManager.getInstance()
            .updateIsReadByMids(chatIds, revokeMessageExtraIds.toSet(), imContext)

    }

    /**
     * aChatId 通过业务id 查询 aChatId的业务逻辑
     */
    suspend fun getLocalAChatIds(
        chatIds: List<String>,
        imContext: IMSdk.IMSDKContext
    ): List<String> {
        if (chatIds.isEmpty()) {
            return ArrayList()
        }
        // The block receives a list from DataBaseManager.splitArray and turns a null DAO result
        // into an empty list, so callers always get a non-null list.
        return DataBaseManager.splitArray(chatIds) {
            getIMDataBase(imContext.userDbQueue).conversationDao()
                .queryAChatIds(it) ?: ArrayList()
        }
    }

    /**
     * 针对类型为 5、2、3、4、10 的消息，将对应缓存的文件进行移除
     * 并取消对应文件的下载
     */
    suspend fun handleDeleteMessageByOss(
        messageList: List<IMMessageEntity>?,
        oss: OSS?,
        imContext: IMSdk.IMSDKContext
    ) {
        if (messageList.isNullOrEmpty()) {
            return
        }
        // Only rows with these type values have cached files to remove; rows of any other type are
        // ignored.
        val deleteMessageTypeList = listOf(5, 2, 3, 4, 10)
        // 过滤掉上述类型以外的消息
        val drawables = messageList.filter { deleteMessageTypeList.contains(it.type) }

        if (drawables.isEmpty()) {
            return
        }
        // The message mid is the business id key used in the file-download table.
        val businessIds = drawables.map { it.mid }.toSet()
        //批量查询本地缓存的文件数据
        val fileDownloads = IMFileDownloadDbManager
            .getFileDownloadsByBusinessIds(businessIds.toList(), imContext)
        // When nothing is cached, the cache delete step below is skipped as well.
        if (fileDownloads.isEmpty()) {
            return
        }
        //objectId去重
        //取消
        fileDownloads.map {
            it.objectId
        }.toSet().let {
            oss?.cancelDownload(it.toList())
        }
        //更新本地缓存
        IMFileDownloadDbManager
            .deleteFileDownloadByBusinessIds(businessIds.toList(), imContext)
    }


    /**
     * 根据草稿获取最新的消息
     */
    fun getRealLastMessage(lastMessage: IMMessage?, draftMessage: IMMessage?): IMMessage? {
        if (draftMessage == null) {
            return lastMessage
        }
        //设置草稿
        lastMessage?.content = draftMessage.content
        return lastMessage
    }

    /**
     * 过滤已读回执消息
     * 去重
     */
    fun handleFilterMessages(messageList: List<IMMessageEntity>?): List<IMMessageEntity> {
        //去重
        val messageSet = mutableSetOf<IMMessageEntity>()
        messageList?.let {
            val filterList = it.filter {
                //排除已读回执消息
                it.type != 82
            }
            // mutableSetOf keeps the first-seen order, and duplicates are decided by
            // IMMessageEntity's equals and hashCode.
            messageSet.addAll(filterList.toSet())
        }
        return messageSet.toList()
    }

    /**
     * Collects the chat ids of type-18 messages whose template id is mod-group-name or
     * mod-group-avatar. It maps them to aChatIds and sends the delegate one GROUP_INFO_CHANGE
     * entry holding all of them; nothing is sent when none match.
     */
    suspend fun handleGroupUpdateMessages(
        messageList: List<IMMessageEntity>?,
        imContext: IMSdk.IMSDKContext,
        delegate: IMSdk.IMDelegate? = null
    ) {
        val chatIds = mutableListOf<String>()
        messageList?.forEach { it ->
            if (it.type == 18) {
                val content = it.content
                val imUidTextMessageContent = Gson().safeFromJson(
                    content,
                    IMUidTextMessageContent::class.java
                )
                if (imUidTextMessageContent?.temId == "mod-group-name"
                    || imUidTextMessageContent?.temId == "mod-group-avatar"
                ) {
                    // The same chat id can be added more than once; the set built from aChatIds
                    // removes the repeats.
                    chatIds.add(it.chatId)
                }
            }
        }
        if (chatIds.isNotEmpty()) {
            val change = mutableListOf<IMGroupInfoChange>()
            //去除业务chatId
            val aChatIds = getLocalAChatIds(chatIds, imContext)
            val imGroupInfoChange = IMGroupInfoChange(
                aChatIds.toMutableSet(),
                IMGroupInfoChange.ImGroupInfoChangeType.GROUP_INFO_CHANGE
            )
            change.add(imGroupInfoChange)
            delegate?.onGroupInfoChange(change)
        }
    }

    /**
     * Works on view objects rather than entities: it reads the already parsed
     * imUidTextMessageContent instead of JSON and reports type-18 mod-group-notice chats to the
     * delegate.
     */
    suspend fun handleGroupNoticeMessages(
        messageList: List<IMMessageVo>?,
        imContext: IMSdk.IMSDKContext,
        delegate: ChatViewInnerDelegate? = null
    ) {
        val chatIds = mutableListOf<String>()
        messageList?.forEach {
            if (it.messageType == 18) {
                val imUidTextMessageContent = it.imUidTextMessageContent
                if (imUidTextMessageContent?.temId == "mod-group-notice") {
                    // A null chatId is added as an empty string rather than skipped.
                    chatIds.add(it.chatId ?: "")
                }
            }
        }
        // An empty chatIds list makes getLocalAChatIds return an empty list, so the delegate is
        // not called.
        val aChatIds = getLocalAChatIds(chatIds, imContext)
        if (aChatIds.isNotEmpty()) {
            delegate?.onGroupNoticeChange(aChatIds)
        }
    }

    suspend fun handleReadReceiptMessages(
        messageList: List<IMMessageEntity>?,
        imContext: IMSdk.IMSDKContext
    ) {
        //已读回执的消息 mid
        val midsSet = mutableSetOf<String>()
        //已读的消息 mid
        val readMids = mutableSetOf<String>()
        // midsSet takes the mids from every type-82 receipt, while readMids and readChatIds take
        // only receipts sent by the current user, whose id comes from getShareUserId.
        val readChatIds = mutableSetOf<String>()
        val userId = getShareUserId(imContext)
        (messageList ?: listOf()).forEach { message ->
            if (message.type == 82) {
                val messageContent = message.content
                val imReadReceiptMessageContent =
                    Gson().safeFromJson(messageContent, IMReadReceiptMessageContent::class.java)
                imReadReceiptMessageContent?.mids?.let {
                    midsSet.addAll(it)
                }
                if (message.sender == userId && imReadReceiptMessageContent != null) {
                    imReadReceiptMessageContent.mids?.let {
                        readMids.addAll(it)
                        readChatIds.add(message.chatId)
                    }
                }
            }
        }
        if (midsSet.isEmpty()) {
            return
        }
        //查询已读回执对应的消息
        val messageEntities =
            IMMessageManager.getInstance().queryMessageEntitiesByMids(midsSet, imContext)
        //已读的 mids
        val filterMessages = messageEntities?.filter {
            // Of the receipted messages, only those the current user sent get the Readed status.
            it.sender == userId
        }
        //更新uid为本人的已读mids
        val mids = filterMessages?.map { it.mid }?.toSet()
        IMMessageManager.getInstance()
            .updateIMMessageStatusByMids(IMMessageStatus.Readed.value(), mids, imContext)
        //messageEntities根据chatId分组，然后调用event方法
        messageEntities?.groupBy {
            it.chatId
        }?.forEach { (chatId, mids) ->
            val sets = mids.map { it.mid }.toSet()
            // Posts one event per chat, with the third argument true, covering every receipted mid
            // found in that chat.
            imContext.nc.post(IMMessageEvent.create(sets, chatId,true))
        }
        //更新 isRead
        if (readMids.isEmpty()) {
            return
        }
        // Receipts the current user sent mark those mids as read within the chats the receipts
        // belong to.
        IMMessageManager.getInstance().updateIsReadByMids(readChatIds, readMids, imContext)
    }


    /**
     * Returns without waiting for the handlers. Inside the globalIO block they run one after
     * another over the same list, revoke first and member change last.
     */
    fun handleMessages(
        list: List<IMMessageEntity>?,
        imContext: IMSdk.IMSDKContext,
        oss: OSS?,
        delegate: IMSdk.IMDelegate? = null
    ) {
        globalIO {
            //撤回消息
            handleRevokeMessages(list, oss, imContext)
            //已读回执
            handleReadReceiptMessages(list, imContext)
            //群组信息修改
            handleGroupUpdateMessages(list, imContext, delegate)
            //退出群聊
            handleQuitGroupMessages(list, imContext, delegate)
            //群组成员变化
            handleGroupMemberChange(list, imContext, delegate)
        }
    }


    /**
     * 处理群聊退出消息
     * 根据 chatId 分组，查询出每组最大 sequence 对应的消息
     */
    suspend fun handleQuitGroupMessages(
        messageList: List<IMMessageEntity>?,
        imContext: IMSdk.IMSDKContext,
        delegate: IMSdk.IMDelegate? = null
    ) {
        // Rows that MessageDeleteStatus counts as deleted are dropped before grouping, so a
        // deleted quit notice cannot clear a conversation.
        val messageEntitiesMap = messageList?.filter {
            !MessageDeleteStatus.isDelete(it.delStatus)
        }?.groupBy {
            it.chatId
        }
            ?: return
        //取每组 sequence 最大的消息，判断是否为退出群聊消息
        val chatIds = mutableListOf<String>()
        messageEntitiesMap.forEach { (chatId, messages) ->
            val imMessageEntity = messages.maxByOrNull {
                it.sequence ?: 0L
            }
            val chatId = imMessageEntity?.chatId
            if (chatId.isNullOrEmpty()) {
                return@forEach
            }
            if (imMessageEntity?.type != 16) {
                return@forEach
            }
            chatIds.add(chatId)
        }
        if (chatIds.isEmpty()) {
            return
        }
        //获取本地的 aChatId
        val aChatIds = getLocalAChatIds(chatIds, imContext)
        // The aChatIds were read above, before this step changes the conversation table those
        // lookups use.
        DataBaseManager.splitArray1(chatIds) {
            //清除已退出群聊的会话
            getIMDataBase(imContext.userDbQueue).conversationDao()
                .clearConversationByChatIds(it.toSet())
        }
        //通知群组信息变化
        val change = mutableListOf<IMGroupInfoChange>()
        val imGroupInfoChange = IMGroupInfoChange(
            aChatIds.toMutableSet(),
            IMGroupInfoChange.ImGroupInfoChangeType.GROUP_INFO_CHANGE
        )
        change.add(imGroupInfoChange)
        // The delegate gets a single GROUP_INFO_CHANGE entry holding the aChatIds of every chat
        // that was cleared.
        delegate?.onGroupInfoChange(change)
        //触发 ConversationEvent 更新会话列表
        IMConversationEvent.send(chatIds.toSet())
    }

    /**
     * 处理群成员信息变化
     */
    suspend fun handleGroupMemberChange(
        messageList: List<IMMessageEntity>?,
        imContext: IMSdk.IMSDKContext,
        delegate: IMSdk.IMDelegate? = null
    ) {
        if (messageList.isNullOrEmpty()) return
        val filter = messageList.filter {
            // The action JSON is parsed for every row, even those that are not type 18. A row
            // passes only when it is type 18 and has an action named update_group_member.
            val action = Gson().safeFromJson(it.action, IMMessage.IMMessageAction::class.java)
            it.type == 18 && it.action != null
                    && action?.name == "update_group_member"
        }
        if (filter.isEmpty()) return
        //获取本地的A id
        val chatIds = filter.map { it.chatId }.toList()
        val conversationAChatIds = getLocalAChatIds(chatIds, imContext)
        IMGroupMemberManager.getInstance1().refreshGroupMembers(chatIds, imContext)
        delegate?.onGroupMemberChange(conversationAChatIds.toMutableList())
    }

    /**
     * 解析 json，为空或解析失败时返回 null
     */
    private fun <T> Gson.safeFromJson(json: String?, clazz: Class<T>): T? {
        if (json == null) {
            return null
        }
        // The inner catch prints and swallows any Exception, and the outer catch silently swallows
        // other Throwables such as Errors. In every failing case the result is null, the same as
        // for a null input.
        return try {
            try {
                fromJson(json, clazz)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: Throwable) {
            null
        }
    }
}
