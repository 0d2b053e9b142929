/*
 * Keeps one draft message per chat in the current user's database and turns stored drafts back
 * into view data. createMessageDraftEntity converts an IMMessage through IMHelper, fills in
 * sender, ids and times, inserts it and then broadcasts MessageDraftEvent with the chatId.
 * deleteDraftMessage also broadcasts unless sendEvent is false; setDraftMessageHide broadcasts
 * nothing. Every database call goes through getIMDataBase(imContext.userDbQueue), so callers must
 * pass the IMSDKContext of the user whose drafts they mean.
 */
package com.im.sdk.logic.manager

import android.text.SpannableStringBuilder
import androidx.lifecycle.LifecycleOwner
import com.im.common.db.DataBaseManager
import com.im.common.db.event.EventCenter
import com.im.common.toJson
import com.im.common.utils.ExpressionUtils
import com.im.sdk.IMSdk
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.event.MessageDraftEvent
import com.im.sdk.db.event.MessageDraftListener
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageDraftEntity
import com.im.sdk.id.MessageId
import com.im.sdk.logic.helper.IMHelper
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.view.ext.convertText
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.vo.IMDraftMessage
import com.im.sdk.view.vo.transformToIMMessageNoUser

/**
 * The constructor is private, so the only instance comes from the companion's getInstance.
 */
class IMMessageDraftManager private constructor() {

    companion object {
        @get:JvmName("instanceOrCreate")
        private var instance: IMMessageDraftManager? = null
            get() {
                // Double-checked creation under a lock on the companion object: the getter builds
                // the instance on first read and never returns null, so the !! in getInstance
                // cannot throw.
                if (field == null) {
                    synchronized(this) {
                        if (field == null) {
                            field = IMMessageDraftManager()
                        }
                    }
                }
                return field
            }

        private const val TAG = "MessageDraftManager"

        fun getInstance(): IMMessageDraftManager {
            return instance!!
        }
    }

    /**
     * 添加消息输入草稿回调
     *
     * @param lifecycleOwner
     */
    fun addMessageDraftCallback(
        lifecycleOwner: LifecycleOwner?,
        callback: MessageDraftListener
    ): EventCenter<MessageDraftEvent> {
        // The listener is wrapped by MessageDraftEvent().observe and registered with the
        // EventCenter bound to lifecycleOwner, which may be null.
        return EventCenter.handle(lifecycleOwner).addCallback(MessageDraftEvent().observe(callback))
    }


    /**
     * 创建一条草稿消息
     *
     * @param message
     * @param chatId
     * @param aChatId
     * @param amid
     * @param imContext
     */
    suspend fun createMessageDraftEntity(
        message: IMMessage,
        chatId: String = "",
        aChatId: String = "",
        amid: String = "",
        imContext: IMSdk.IMSDKContext
    ) {
        val shareUid = getShareUserId(imContext)
        val ak = getAk(imContext)
        // A mid is built from amid and ak even when amid is left at its empty default.
        val mid = MessageId.create(amid, ak)

        val draftTransform = IMHelper.getInstance().draftTransform(message)

        // At most one stored draft is read for the chat; it is null when none exists, and both it
        // and its converted form feed the duplicate check below.
        val entity = getIMDataBase(imContext.userDbQueue).messageDraftDao().queryDraftMessage(chatId)

        val entityMessage =
            IMHelper.getInstance().draftConvertToIMMessage(entity, imContext)

        // 已有草稿且是同一个
        if (entity?.content == draftTransform.content &&
            entityMessage.extra?.mids == message.extra?.mids
        ) {
            // Returning here also skips the insert and the event, so listeners hear nothing when
            // neither the content nor the extra mids have changed.
            return
        }

        draftTransform.status = IMMessageStatus.Sending.value()
        draftTransform.sender = shareUid
        draftTransform.chatId = chatId
        draftTransform.aChatId = aChatId
        draftTransform.amid = amid
        draftTransform.mid = mid
        // extra is serialized to JSON only when the message carries one; otherwise the value set
        // by draftTransform is kept.
        if (message.extra != null) {
            draftTransform.extra = message.extra?.let {
                it.toJson()
            }.toString()
        }
        draftTransform.type = message.content?.messageContentType
        // Each of the three time fields reads the clock separately, so they can differ by a few
        // milliseconds.
        draftTransform.crateTime = System.currentTimeMillis()
        draftTransform.sendTime = System.currentTimeMillis()
        draftTransform.displayTime = System.currentTimeMillis()
        draftTransform.isRead = 1
        insert(draftTransform, imContext)

        // The event is sent after the insert, so a listener that reloads the chat already finds
        // the new row.
        MessageDraftEvent.send(chatId)
    }


    /**
     * 根据私聊uid删除消息草稿
     *
     * @param chatId
     * @param sendEvent 是否需要发送通知
     * @param imContext
     */
    suspend fun deleteDraftMessage(chatId: String?, sendEvent: Boolean = true, imContext: IMSdk.IMSDKContext) {
        getIMDataBase(imContext.userDbQueue).messageDraftDao().deleteDraftMessage(chatId)
        if (sendEvent) {
            // Passing sendEvent = false deletes silently, for callers that refresh on their own.
            MessageDraftEvent.send(chatId)
        }
    }

    /**
     * 获取消息草稿
     *
     * @param chatId
     * @returns
     */
    suspend fun getDraftMessage(chatId: String?, imContext: IMSdk.IMSDKContext): IMDraftMessage? {
        val entity = getIMDataBase(imContext.userDbQueue).messageDraftDao().queryDraftMessage(chatId)
            ?: return null

        val imMessage = IMHelper.getInstance().draftConvertToIMMessage(entity, imContext)

        val imMessageVo = imMessage.transformToIMMessageNoUser(imContext)
        val draftMessage = IMDraftMessage.DraftMessage()
        // 非@消息
        if (imMessageVo.messageType != 15) {
            if (imMessageVo.messageType == 5) {
                draftMessage.textMessage =
                    "${imMessageVo.messageType.convertText(imMessageVo.messageBody)}${imMessageVo.imAttachment?.name}"
            } else {
                draftMessage.textMessage = imMessageVo.messageBody
            }
        } else {  // @消息
            // Collects the distinct user values of "u" items except "@_all"; for example ["a",
            // "b", "a"] becomes ["a", "b"].
            val listNoAll =
                imMessageVo.imAtMessageContent?.items?.filter {
                    it.type == "u" && it.value != "@_all"
                }?.map {
                    it.value ?: ""
                }?.toSet()?.toList()
            // The replacement below uses only the locally cached users; refreshUserList is started
            // afterwards and does not change this map.
            val localUserMap = IMUserManager.getLocalUserMap(listNoAll, imContext)
            IMUserManager.refreshUserList(listNoAll, imContext)
            imMessageVo.imAtMessageContent?.items?.forEach {
                if (it.type == "u" && it.value != "@_all") {
                    // Items whose user is not in the local map keep their original value; the item
                    // is changed in place inside imAtMessageContent.
                    localUserMap[it.value]?.let { userInfo ->
                        // auid 为空白时改用 uid
                        val token = userInfo.aUid?.ifBlank { userInfo.uid } ?: userInfo.uid
                        it.value = token
                    }
                }
            }
            draftMessage.atMessageContent = imMessageVo.imAtMessageContent
        }

        // A draft without a quote view, without mids, or whose first mid is null or empty is
        // returned with a null quote part.
        val draftQuoteMessageVo = imMessageVo.quoteMessageVo ?: return IMDraftMessage(null, draftMessage)
        if (draftQuoteMessageVo.mids.isNullOrEmpty()) return IMDraftMessage(null, draftMessage)
        if (draftQuoteMessageVo.mids?.getOrNull(0).isNullOrEmpty()) return IMDraftMessage(null, draftMessage)

        // Only the first quoted mid is looked up.
        val quoteMessage = IMMessageManager.getInstance().queryMessagesByMid(draftQuoteMessageVo.mids?.getOrNull(0), imContext)
        val quoteMessageVo = quoteMessage.transformToIMMessageNoUser(imContext)
        // 优先取amid
        val messageId = quoteMessageVo.amid.ifBlank { quoteMessageVo.mid }

        // The quote's nickName is the sender's aUid, or an empty string when no user info is
        // found.
        val nickName = IMUserManager.getUserInfo(quoteMessageVo.uid, imContext)?.aUid ?: ""

        val snippet = if (quoteMessageVo.messageType == 5) {
            "${quoteMessageVo.messageType.convertText(quoteMessageVo.messageBody)}${quoteMessageVo.imAttachment?.name}"
        } else if (quoteMessageVo.messageType != 15) {
            quoteMessageVo.messageType.convertText(quoteMessageVo.messageBody)
        } else {

            // For an @ message the quote snippet is the @ text from IMAtMessageManager, then run
            // through createEmoji with 16dp emoji size, so this branch yields a
            // SpannableStringBuilder.
            var builder =
                IMAtMessageManager.getInstance().getAtMessage(
                    quoteMessageVo.chatId,
                    quoteMessageVo.imAtMessageContent?.items,
                    quoteMessageVo.isOutMessage,
                    imContext
                )

            val spannableStringBuilder = ExpressionUtils.instance1.createEmoji(
                SpannableStringBuilder(builder),
                dpToPx(16f),
                dpToPx(16f)
            )
            spannableStringBuilder
        }

        val draftQuoteMessage = IMDraftMessage.DraftQuoteMessage(snippet, messageId, nickName)
        return IMDraftMessage(draftQuoteMessage, draftMessage)
    }


    /**
     * 获取草稿messageId
     *@param chatIds
     * @return
     */
    suspend fun getDraftMessageIdMap(chatIds: List<String>?, imContext: IMSdk.IMSDKContext): Map<String?, String?> {
        // Empty or null input gives an empty map, while getDraftMessageMap returns null for the
        // same input.
        if (chatIds.isNullOrEmpty()) return mapOf()
        // splitArray runs the query once per chunk of chat ids and joins the results; a null
        // result from a chunk counts as empty, and when two rows share a chatId the later one's
        // mid wins.
        return DataBaseManager
            .splitArray(chatIds.toList()) {
                getIMDataBase(imContext.userDbQueue).messageDraftDao().queryDraftMessages(it)
                    ?: mutableListOf()
            }
            .associate { it.chatId to it.mid }
    }


    /**
     * 获取草稿消息
     *@param chatIds
     * @return
     */
    suspend fun getDraftMessageMap(chatIds: List<String>?, imContext: IMSdk.IMSDKContext): Map<String?, IMMessage>? {
        if (chatIds.isNullOrEmpty()) return null

        return DataBaseManager
            .splitArray(chatIds.toList()) {
                getIMDataBase(imContext.userDbQueue).messageDraftDao().queryDraftMessages(it)
                    ?: mutableListOf()
            }
            .map {
                // Each stored row is converted to an IMMessage before being keyed by its chatId,
                // and the later message wins on a duplicate key.
                IMHelper.getInstance().draftConvertToIMMessage(it, imContext)
            }
            .toList()
            .associateBy { it.chatId }
    }


    /**
     * 插入一条草稿消息
     *
     * @param messageDraftEntity
     */
    suspend fun insert(messageDraftEntity: IMMessageDraftEntity?, imContext: IMSdk.IMSDKContext) {
        getIMDataBase(imContext.userDbQueue).messageDraftDao().insertMessageDraft(messageDraftEntity)
    }

    /**
     * 草稿消息是否被隐藏，未删除，即未阅读草稿
     *
     * @param chatId
     * @return
     */
    suspend fun isMessageDraftHide(chatId: String?, imContext: IMSdk.IMSDKContext): Boolean? {
        // A chat with no draft counts as hidden and returns true; a draft whose isHide is null
        // counts as visible and returns false.
        val entity = getIMDataBase(imContext.userDbQueue).messageDraftDao().queryDraftMessage(chatId)
            ?: return true
        return entity.isHide ?: false
    }


    /**
     * 阅读之后将草稿删除标记为已读
     * @param chatId
     */
    suspend fun setDraftMessageHide(chatId: String, imContext: IMSdk.IMSDKContext) {
        // This only sets the hide flag to true; the draft row is kept and no MessageDraftEvent is
        // sent.
        getIMDataBase(imContext.userDbQueue)
            .messageDraftDao().updateDraftMessageHide(chatId, true)
    }


}
