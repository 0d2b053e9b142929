/*
 * Turns stored chat messages into IMMessageVo view objects for a chat screen, and sends read
 * receipts. Each loader fetches one page of up to 20 messages from IMMessageManager, or a given
 * set of mids, drops type 16, then runs one pipeline. The pipeline gathers the first quoted mid of
 * each message and loads those quoted messages. It then resolves @ users for every type 15
 * message, in the page and among the quoted ones, in a single getAtMessageList call. Last, it
 * builds each VO with its @ users, rewritten body, quoted VO, onlyTwo and aChatId.
 */
package com.im.sdk.view.logic

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.Utils
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.chatDelegateHandler
import com.im.sdk.api.SendMessage
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.config.IMUiSetting
import com.im.sdk.id.AMessageId
import com.im.sdk.logic.content.IMReadReceiptMessageContent
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.manager.IMAtMessageManager
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.manager.IMMessageSendManager
import com.im.sdk.logic.vo.IMAtMessageContentItemVo
import com.im.sdk.view.ChatView
import com.im.sdk.view.vo.IMMessageVo
import com.im.sdk.view.vo.transformToIMMessage

/**
 * Holds no fields; every method builds its own maps and lists on each call, so calls share no
 * state through the instance.
 */
class IMChatMessageImpl {

    /**
     * 处理消息列表
     */
    private suspend fun handleMessages(
        chatId: String?,
        messageList: List<IMMessage>,
        imContext: IMSdk.IMSDKContext,
        uiSetting: IMUiSetting? = null,
        delegate: ChatView.ChatDelegate? = null
    ): List<IMMessageVo> {
        // Quoted VOs keyed by mid. Each quoted mid first gets a placeholder with a null body and
        // uid. A full VO replaces the placeholder when the quoted message is found in storage;
        // otherwise the placeholder stays and is still attached.
        val quotedMessageVoMap = hashMapOf<String, IMMessageVo>()
        // Collects the @ content of type 15 messages from both the page and the quoted messages,
        // so that all @ users are resolved in one getAtMessageList call.
        val atMessageContentList = arrayListOf<IMAtMessageContentItemVo>()
        // A linked set keeps first-seen order and drops duplicates, so two messages quoting the
        // same mid cause only one lookup.
        val quotedMessageMids = linkedSetOf<String>()
        val resultList = arrayListOf<IMMessageVo>()
        messageList.forEachIndexed { index, imMessage ->
            val mid = imMessage.extra?.mids?.firstOrNull() ?: ""
            if (!CollectionUtils.isEmpty(imMessage.extra?.mids)) {
                quotedMessageMids.add(mid)
                quotedMessageVoMap[mid] = IMMessageVo(messageBody = null, uid = null, mid = mid)
            }
            if (imMessage.type == 15) {
                val atMessageContentItemVo = IMAtMessageContentItemVo().also {
                    it.mid = imMessage.mid
                    val contentVo = imMessage.transformToIMMessage(imContext)
                    it.items = contentVo.imAtMessageContent?.items
                }
                atMessageContentList.add(atMessageContentItemVo)
            }
        }

        // Null when no group conversation exists for chatId; later steps then fall back to onlyTwo
        // 1 and an empty aChatId.
        val conversationInfo =
            IMConversationManager.getGroupConversation(chatId, imContext)

        // Quoted messages keyed by mid. A null result becomes an empty map, which leaves every
        // quote as its placeholder.
        val atList =
            IMMessageManager.getInstance().queryMessageMapByMids(quotedMessageMids, imContext)
                ?: HashMap()

        // Quoted messages that are themselves @ messages also need their @ users, so their content
        // joins the page's list before the lookup.
        atList.values.toList().filter { it.type == 15 }.forEach {
            val atMessageContentItemVo = IMAtMessageContentItemVo().also { item ->
                item.mid = it.mid
                val contentVo = it.transformToIMMessage(imContext)
                item.items = contentVo.imAtMessageContent?.items
            }
            atMessageContentList.add(atMessageContentItemVo)
        }

        val atUserMap =
            IMAtMessageManager.getInstance().getAtMessageList(chatId, atMessageContentList, imContext)

        // Replaces each found quoted mid's placeholder with a full VO carrying its @ users and the
        // conversation's aChatId; onlyTwo is not set on quoted VOs.
        for ((_, value) in atList) {
            val messageId = value.mid
            // The entry is looked up again by the value's own mid. If that mid is not a key of
            // atList, the entry is skipped and the placeholder remains.
            val imMessage = atList[messageId] ?: continue
            val imMessageVo = imMessage.transformToIMMessage(imContext)
            if (atUserMap.keys.contains(imMessageVo.mid)){
                // Nulls inside the mapped list are dropped and the rest are copied into a mutable
                // list.
                imMessageVo.atUserList = atUserMap[messageId]?.filterNotNull()?.toMutableList()
            }
            imMessageVo.aChatId = conversationInfo?.aChatId ?: ""
            quotedMessageVoMap[messageId] = imMessageVo
        }

        // The output keeps the order of messageList, with one VO per input message.
        messageList.forEach {
            val imMessageVo = it.transformToIMMessage(imContext)
            val mid = imMessageVo.mid
            val quoteId = it.extra?.mids?.firstOrNull() ?: ""
            if (atUserMap.keys.contains(it.mid)){
                imMessageVo.atUserList = atUserMap[mid]?.filterNotNull()?.toMutableList()
            }
            // only text (1) and @ messages (15) go through the regex handlers
            val messageBody = if (imMessageVo.messageType != 1 && imMessageVo.messageType != 15) {
                imMessageVo.messageBody
            } else {
                // For @ messages, the displayed text is rebuilt from the @ items by getAtMessage,
                // which is told whether the message is outgoing; text messages keep their body.
                val messageContent = if (imMessageVo.messageType == 15) {
                    IMAtMessageManager.getInstance().getAtMessage(chatId, imMessageVo.imAtMessageContent?.items,
                        imMessageVo.isOutMessage, imContext)
                } else {
                    imMessageVo.messageBody
                }
                // With no ui setting, or an empty regex map, the content is used unchanged.
                if (uiSetting != null && uiSetting.textMessageRegex.textMessageRegexMap.isNotEmpty()) {
                    var regexContent: CharSequence? = null
                    try {
                        // Entries are applied in map iteration order, and each assignment
                        // overwrites regexContent, so the last entry that assigns wins.
                        // ON_PHOTO_CLICK with a pattern of exactly "true" sets the localized
                        // click-to-open string. A pattern of "false", or any other value, leaves
                        // regexContent as it is. Any other type hands the current regexContent, or
                        // messageContent while regexContent is null, to the delegate's
                        // onPhotoClick.
                        uiSetting.textMessageRegex.textMessageRegexMap.forEach { type, pattern ->
                            if (type == RegexType.ON_PHOTO_CLICK) {
                                if (pattern.toBooleanStrictOrNull() != null) {
                                    if (pattern.toBoolean()) {
                                        regexContent = Utils.getApp().resources.getString(R.string.im_image_click_open)
                                    }
                                }
                            } else {
                                // With no delegate this sets regexContent to null, so the next
                                // entry starts again from messageContent. Example: if
                                // ON_PHOTO_CLICK "true" is iterated before another type, the
                                // delegate receives the click-to-open string, not the message
                                // text.
                                regexContent = delegate?.onPhotoClick(type, regexContent ?: messageContent)
                            }
                        }
                    } catch (ex: Exception) {
                        // Any exception from a handler discards partial results, and the
                        // unmodified content is shown.
                        regexContent = messageContent
                    }
                    // A null result from the handlers falls back to the unmodified content.
                    regexContent ?: messageContent
                } else {
                    messageContent
                }
            }
            imMessageVo.messageBody = messageBody
            // The quoted VO is attached only when the transformed VO already has a quoteMessageVo;
            // the ?. call leaves it untouched otherwise.
            if (quotedMessageVoMap.keys.contains(quoteId)) {
                imMessageVo.quoteMessageVo?.imMessageVo = quotedMessageVoMap[quoteId]
            }
            // onlyTwo defaults to 1 when no group conversation was found.
            imMessageVo.onlyTwo = conversationInfo?.onlyTwo ?: 1
            imMessageVo.aChatId = conversationInfo?.aChatId ?: ""
            resultList.add(imMessageVo)
        }
        return resultList
    }

    private suspend fun handleMessagesByReload(
        chatId: String?,
        messageList: List<IMMessage>,
        imSdk: IMSdk,
    ): List<IMMessageVo> {
        // Runs the same steps as handleMessages, but the context, ui setting and delegate all come
        // from imSdk, and the delegate is fetched through chatDelegateHandler on each use.
        val imSdkContext = imSdk.imContext
        val quotedMessageVoMap = hashMapOf<String, IMMessageVo>()
        val atMessageContentList = arrayListOf<IMAtMessageContentItemVo>()
        val quotedMessageMids = linkedSetOf<String>()
        val resultList = arrayListOf<IMMessageVo>()
        messageList.forEachIndexed { index, imMessage ->
            val mid = imMessage.extra?.mids?.firstOrNull() ?: ""
            if (!CollectionUtils.isEmpty(imMessage.extra?.mids)) {
                quotedMessageMids.add(mid)
                quotedMessageVoMap[mid] = IMMessageVo(messageBody = null, uid = null, mid = mid)
            }
            if (imMessage.type == 15) {
                val atMessageContentItemVo = IMAtMessageContentItemVo().also {
                    it.mid = imMessage.mid
                    val contentVo = imMessage.transformToIMMessage(imSdkContext)
                    it.items = contentVo.imAtMessageContent?.items
                }
                atMessageContentList.add(atMessageContentItemVo)
            }
        }

        val conversationInfo =
            IMConversationManager.getGroupConversation(chatId, imSdkContext)

        val atList =
            IMMessageManager.getInstance().queryMessageMapByMids(quotedMessageMids, imSdkContext)
                ?: HashMap()

        atList.values.toList().filter { it.type == 15 }.forEach {
            val atMessageContentItemVo = IMAtMessageContentItemVo().also { item ->
                item.mid = it.mid
                val contentVo = it.transformToIMMessage(imSdkContext)
                item.items = contentVo.imAtMessageContent?.items
            }
            atMessageContentList.add(atMessageContentItemVo)
        }

        val atUserMap =
            IMAtMessageManager.getInstance().getAtMessageList(chatId, atMessageContentList, imSdkContext)

        for ((_, value) in atList) {
            val messageId = value.mid
            val imMessage = atList[messageId] ?: continue
            val imMessageVo = imMessage.transformToIMMessage(imSdkContext)
            if (atUserMap.keys.contains(imMessageVo.mid)){
                imMessageVo.atUserList = atUserMap[messageId]?.filterNotNull()?.toMutableList()
            }
            imMessageVo.aChatId = conversationInfo?.aChatId ?: ""
            quotedMessageVoMap[messageId] = imMessageVo
        }

        // Read once per call; when it is null, the regex step is skipped and bodies pass through
        // unchanged.
        val uiSetting = imSdk.imUiSetting

        messageList.forEach {
            val imMessageVo = it.transformToIMMessage(imSdkContext)
            val mid = imMessageVo.mid
            val quoteId = it.extra?.mids?.firstOrNull() ?: ""
            if (atUserMap.keys.contains(it.mid)){
                imMessageVo.atUserList = atUserMap[mid]?.filterNotNull()?.toMutableList()
            }
            // only text (1) and @ messages (15) go through the regex handlers
            val messageBody = if (imMessageVo.messageType != 1 && imMessageVo.messageType != 15) {
                imMessageVo.messageBody
            } else {
                val messageContent = if (imMessageVo.messageType == 15) {
                    IMAtMessageManager.getInstance().getAtMessage(chatId, imMessageVo.imAtMessageContent?.items,
                        imMessageVo.isOutMessage, imSdkContext)
                } else {
                    imMessageVo.messageBody
                }
                if (uiSetting != null && uiSetting.textMessageRegex.textMessageRegexMap.isNotEmpty()) {
                    var regexContent: CharSequence? = null
                    try {
                        uiSetting.textMessageRegex.textMessageRegexMap.forEach { type, pattern ->
                            if (type == RegexType.ON_PHOTO_CLICK) {
                                if (pattern.toBooleanStrictOrNull() != null) {
                                    if (pattern.toBoolean()) {
                                        regexContent = Utils.getApp().resources.getString(R.string.im_image_click_open)
                                    }
                                }
                            } else {
                                // chatDelegateHandler is called for each non-photo regex entry of
                                // each message. A null handler makes regexContent null, as in
                                // handleMessages.
                                regexContent = imSdk.chatDelegateHandler()?.onPhotoClick(type, regexContent ?: messageContent)
                            }
                        }
                    } catch (ex: Exception) {
                        regexContent = messageContent
                    }
                    regexContent ?: messageContent
                } else {
                    messageContent
                }
            }
            imMessageVo.messageBody = messageBody
            if (quotedMessageVoMap.keys.contains(quoteId)) {
                imMessageVo.quoteMessageVo?.imMessageVo = quotedMessageVoMap[quoteId]
            }
            imMessageVo.onlyTwo = conversationInfo?.onlyTwo ?: 1
            imMessageVo.aChatId = conversationInfo?.aChatId ?: ""
            resultList.add(imMessageVo)
        }
        return resultList
    }

    suspend fun getMessages(
        chatId: String?,
        mids: Set<String>?,
        imContext: IMSdk.IMSDKContext,
        uiSetting: IMUiSetting? = null,
        delegate: ChatView.ChatDelegate? = null
    ): List<IMMessageVo> {
        // A null or empty mid set returns an empty list without touching storage.
        if (mids.isNullOrEmpty()) return arrayListOf()
        // Type 16 messages are removed before any processing, so they never appear in the result.
        // The result order follows what queryMessagesByMids returns, not the iteration order of
        // mids.
        val messageList =
            IMMessageManager.getInstance().queryMessagesByMids(mids, imContext)?.filter {
                it.type != 16
            }?.toList()

        // This lookup happens before the empty check, so it runs even when no messages come back.
        val conversationInfo =
            IMConversationManager.getGroupConversation(chatId, imContext)
        if (messageList.isNullOrEmpty()) {
            return arrayListOf()
        }
        // From here the steps match handleMessages, using the given uiSetting and delegate.
        val quotedMessageVoMap = hashMapOf<String, IMMessageVo>()
        val atMessageContentList = arrayListOf<IMAtMessageContentItemVo>()
        val quotedMessageMids = linkedSetOf<String>()
        val resultList = arrayListOf<IMMessageVo>()
        messageList.forEachIndexed { index, imMessage ->
            val mid = imMessage.extra?.mids?.firstOrNull() ?: ""
            if (!CollectionUtils.isEmpty(imMessage.extra?.mids)) {
                quotedMessageMids.add(mid)
                quotedMessageVoMap[mid] = IMMessageVo(messageBody = null, uid = null, mid = mid)
            }
            if (imMessage.type == 15) {
                val atMessageContentItemVo = IMAtMessageContentItemVo().also {
                    it.mid = imMessage.mid
                    val contentVo = imMessage.transformToIMMessage(imContext)
                    it.items = contentVo.imAtMessageContent?.items
                }
                atMessageContentList.add(atMessageContentItemVo)
            }
        }

        val atList =
            IMMessageManager.getInstance().queryMessageMapByMids(quotedMessageMids, imContext)
                ?: HashMap()
        atList.values.toList().filter { it.type == 15 }.forEach {
            val atMessageContentItemVo = IMAtMessageContentItemVo().also { item ->
                item.mid = it.mid
                val contentVo = it.transformToIMMessage(imContext)
                item.items = contentVo.imAtMessageContent?.items
            }
            atMessageContentList.add(atMessageContentItemVo)
        }
        val atUserMap =
            IMAtMessageManager.getInstance().getAtMessageList(chatId, atMessageContentList, imContext)
        for ((_, value) in atList) {
            val messageId = value.mid
            val imMessage = atList[messageId] ?: continue
            val imMessageVo = imMessage.transformToIMMessage(imContext)
            if (atUserMap.keys.contains(imMessageVo.mid)){
                imMessageVo.atUserList = atUserMap[messageId]?.filterNotNull()?.toMutableList()
            }
            imMessageVo.aChatId = conversationInfo?.aChatId ?: ""
            quotedMessageVoMap[messageId] = imMessageVo
        }
        messageList.forEach {
            val imMessageVo = it.transformToIMMessage(imContext)

            val mid = imMessageVo.mid
            val quoteId = it.extra?.mids?.firstOrNull() ?: ""
            if (atUserMap.keys.contains(it.mid)){
                imMessageVo.atUserList = atUserMap[mid]?.filterNotNull()?.toMutableList()
            }
            // only text (1) and @ messages (15) go through the regex handlers
            val messageBody = if (imMessageVo.messageType != 1 && imMessageVo.messageType != 15) {
                imMessageVo.messageBody
            } else {
                val messageContent = if (imMessageVo.messageType == 15) {
                    IMAtMessageManager.getInstance().getAtMessage(chatId, imMessageVo.imAtMessageContent?.items,
                        imMessageVo.isOutMessage, imContext)
                } else {
                    imMessageVo.messageBody
                }
                if (uiSetting != null && uiSetting.textMessageRegex.textMessageRegexMap.isNotEmpty()) {
                    var regexContent: CharSequence? = null
                    try {
                        uiSetting.textMessageRegex.textMessageRegexMap.forEach { type, pattern ->
                            if (type == RegexType.ON_PHOTO_CLICK) {
                                if (pattern.toBooleanStrictOrNull() != null) {
                                    if (pattern.toBoolean()) {
                                        regexContent = Utils.getApp().resources.getString(R.string.im_image_click_open)
                                    }
                                }
                            } else {
                                regexContent = delegate?.onPhotoClick(type, regexContent ?: messageContent)
                            }
                        }
                    } catch (ex: Exception) {
                        regexContent = messageContent
                    }
                    regexContent ?: messageContent
                } else {
                    messageContent
                }
            }
            imMessageVo.messageBody = messageBody
            if (quotedMessageVoMap.keys.contains(quoteId)) {
                imMessageVo.quoteMessageVo?.imMessageVo = quotedMessageVoMap[quoteId]
            }

            imMessageVo.onlyTwo = conversationInfo?.onlyTwo ?: 1
            imMessageVo.aChatId = conversationInfo?.aChatId ?: ""

            resultList.add(imMessageVo)
        }
        return resultList
    }

    suspend fun loadMoreMessagesFromBottom(
        lastMessageId: Long,
        chatId: String?,
        imContext: IMSdk.IMSDKContext,
        uiSetting: IMUiSetting? = null,
        delegate: ChatView.ChatDelegate? = null
    ): List<IMMessageVo> {
        // The page size of 20 is counted before type 16 messages are filtered out. A page can
        // therefore hold fewer than 20 VOs even when more messages exist.
        val messageList = IMMessageManager.getInstance().loadMoreMessagesFromBottom(
            chatId,
            lastMessageId,
            20,
            imContext
        ).filter {
            it.type != 16
        }.toList()

        return handleMessages(chatId, messageList, imContext, uiSetting, delegate)
    }

    suspend fun loadMoreMessagesFromBottomHaveMe(
        lastMessageId: Long,
        chatId: String?,
        imContext: IMSdk.IMSDKContext,
        uiSetting: IMUiSetting? = null,
        delegate: ChatView.ChatDelegate? = null
    ): List<IMMessageVo> {
        // Same as loadMoreMessagesFromBottom but uses the manager's HaveMe loader; the order is
        // kept as returned.
        val messageList = IMMessageManager.getInstance().loadMoreMessagesFromBottomHaveMe(
            chatId,
            lastMessageId,
            20,
            imContext
        ).filter {
            it.type != 16
        }.toList()

        return handleMessages(chatId, messageList, imContext, uiSetting, delegate)
    }

    suspend fun loadMoreMessagesFromTop(
        lastMessageId: Long,
        chatId: String?,
        imContext: IMSdk.IMSDKContext,
        uiSetting: IMUiSetting? = null,
        delegate: ChatView.ChatDelegate? = null
    ): List<IMMessageVo> {
        // The page comes newest first; the chat list and its search, quote and not-seen loads take it oldest first.
        val messageList = IMMessageManager.getInstance().loadMoreMessagesFromTop(
            lastMessageId,
            chatId,
            20,
            imContext
        ).filter {
            // Filtering runs before reversal, so the reversed list holds only kept messages. The
            // manager's top loader takes lastMessageId before chatId, unlike the bottom loaders.
            it.type != 16
        }.reversed()

        return handleMessages(chatId, messageList, imContext, uiSetting, delegate)
    }

    internal suspend fun loadMoreMessagesFromTopBySdkReload(
        chatId: String?,
        imSdk: IMSdk
    ): List<IMMessageVo> {
        val imSdkContext = imSdk.imContext
        // Always starts from Long.MAX_VALUE instead of a caller's id. Unlike
        // loadMoreMessagesFromTop, the page is not reversed, so it stays in the order the manager
        // returns.
        val messageList = IMMessageManager.getInstance().loadMoreMessagesFromTop(
            Long.MAX_VALUE,
            chatId,
            20,
            imSdkContext
        ).filter {
            it.type != 16
        }.toList()

        return handleMessagesByReload(chatId, messageList, imSdk)
    }

    internal suspend fun sendReadReceiptMessage(
        aChatId: String,
        chatId: String,
        mids: List<String>?,
        imContext: IMSdk.IMSDKContext,
        imUiSetting: IMUiSetting? = null
    ): ResponseResult<SendMessageResponse> {
        // Returns Failure with IMException.common(), without sending anything, when no
        // conversation info is found for chatId.
        val conversationInfo =
            IMConversationManager.getConversationInfo(setOf(chatId), imContext, imUiSetting = imUiSetting)
                ?.firstOrNull()
                ?: return ResponseResult.Failure(IMException.common())
        val imMessage = IMMessage.create(false)
        // The receipt content carries the mids being acknowledged; a null list is passed through
        // as is.
        val content = IMReadReceiptMessageContent(mids)
        imMessage.content = content
        val aMessageId = AMessageId.create("")
        // The entity combines the receipt message with both chat ids and the new message id;
        // SendMessage.send's result is returned to the caller unchanged.
        val messageEntity = IMMessageSendManager.getInstance1().createMessageEntity(
            imMessage,
            chatId,
            aChatId,
            amid = aMessageId,
            imContext = imContext
        )
        return SendMessage.send(messageEntity, imContext)
    }
}
