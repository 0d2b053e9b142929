/*
 * Maps messages to and from their database rows. transform and draftTransform turn an IMMessage
 * into a message or draft row, storing content and extra as JSON. convertToIMMessage and
 * draftConvertToIMMessage go back the other way, decoding content through
 * messageContentFromPayload and extra through Gson. The content class is picked from a
 * type-to-class map built once from the IMContentTag annotations on a fixed list of classes. Both
 * draft conversions route through the message conversions, so drafts and messages share one
 * encoding.
 */
package com.im.sdk.logic.helper

import com.google.gson.Gson
import com.im.common.toJson
import com.im.sdk.IMSdk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMContentTag
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.model.IMMessageDraftEntity
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.constant.ImMessageDirection
import com.im.sdk.logic.content.IMAppletMessageContent
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.content.IMCallMessageContent
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.content.IMCardV2MessageContent
import com.im.sdk.logic.content.IMCustomMessageContent
import com.im.sdk.logic.content.IMDeleteMessageContent
import com.im.sdk.logic.content.IMImageMediaMessageContent
import com.im.sdk.logic.content.IMLocationMessageContent
import com.im.sdk.logic.content.IMMeetingMessageContent
import com.im.sdk.logic.content.IMMessageContent
import com.im.sdk.logic.content.IMMomentMessageContent
import com.im.sdk.logic.content.IMNotificationMessageContent
import com.im.sdk.logic.content.IMPayMessageContent
import com.im.sdk.logic.content.IMReadReceiptMessageContent
import com.im.sdk.logic.content.IMRedPacketCenterMessageContent
import com.im.sdk.logic.content.IMRedPacketMessageContent
import com.im.sdk.logic.content.IMRevokeMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContentA
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent
import com.im.sdk.logic.content.IMVoiceMediaMessageContent
import com.im.sdk.logic.content.UnknownMessageContent
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.info.IMMessageExtra

/**
 * Converts between messages and their stored rows, and decodes a row's content by its type.
 */
class IMHelper private constructor() {
    companion object {
        /**
         * Created on first use by either accessor, and never replaced afterwards.
         */
        private val sharedInstance: IMHelper by lazy { IMHelper() }

        fun getInstance(): IMHelper = sharedInstance

        /**
         * Returns the same shared instance as getInstance.
         */
        fun getInstance1(): IMHelper = sharedInstance

        /**
         * The content classes, keyed by the type their IMContentTag names.
         */
        private val contentTypes: Map<Int, Class<out IMMessageContent>> = listOf(
            UnknownMessageContent::class.java,
            IMTextMessageContent::class.java,
            IMImageMediaMessageContent::class.java,
            IMVoiceMediaMessageContent::class.java,
            IMVideoMediaMessageContent::class.java,
            IMAttachmentMediaMessageContent::class.java,
            IMRedPacketMessageContent::class.java,
            IMVirtualCurrencyTransferMessageContent::class.java,
            IMCallMessageContent::class.java,
            IMAppletMessageContent::class.java,
            IMMomentMessageContent::class.java,
            IMPayMessageContent::class.java,
            IMRedPacketCenterMessageContent::class.java,
            IMLocationMessageContent::class.java,
            IMMeetingMessageContent::class.java,
            IMAtMessageContent::class.java,
            IMDeleteMessageContent::class.java,
            IMUidTextMessageContent::class.java,
            IMCardMessageContent::class.java,
            IMUidTextMessageContentA::class.java,
            IMNotificationMessageContent::class.java,
            IMCustomMessageContent::class.java,
            IMCardV2MessageContent::class.java,
            IMRevokeMessageContent::class.java,
            IMReadReceiptMessageContent::class.java,
        ).associateBy { it.getAnnotation(IMContentTag::class.java)!!.type }
    }

    /**
     * Decodes [content] into the class tagged with [type]; an unknown type gives UnknownMessageContent.
     */
    fun messageContentFromPayload(type: Int, content: String?): IMMessageContent? {
        // contentTypes maps each listed class's IMContentTag type to that class. A listed class
        // without the tag makes companion initialization fail on the !!. If two classes shared a
        // tag, associateBy would keep only the later one. A type missing from the map decodes as
        // UnknownMessageContent rather than null.
        val clazz = contentTypes[type] ?: UnknownMessageContent::class.java
        return try {
            // Each call makes a fresh instance through the no-argument constructor and lets it
            // decode the string itself. A missing constructor or a failing decode is caught below.
            clazz.getDeclaredConstructor().newInstance().apply { decode(content) }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure gives null, so the message carries no content instead of throwing.
            null
        }
    }

    /**
     * The row for [message]; its content and extra are stored as their JSON.
     */
    fun transform(message: IMMessage): IMMessageEntity {
        // The content's own messageContentType wins, and message.type is used only when content is
        // null. Null content or extra is stored as null rather than as JSON. serverTime is kept in
        // crateTime.
        return IMMessageEntity(
            id = message.messageId,
            mid = message.mid,
            amid = message.amid,
            sequence = message.sequence,
            chatId = message.chatId,
            aChatId = message.aChatId,
            sender = message.sender,
            status = message.status?.value(),
            type = message.content?.messageContentType ?: message.type,
            content = message.content?.toJson()?.toString(),
            extra = message.extra?.toJson()?.toString(),
            crateTime = message.serverTime,
            sendTime = message.sendTime,
            displayTime = message.displayTime,
            delStatus = message.deleteStatus,
            action = message.action?.name,
            isBrowse = message.isBrowse,
            isLocalSend = message.isLocalSend,
        )
    }

    /**
     * The draft row for [message], stored as transform stores a message.
     */
    fun draftTransform(message: IMMessage): IMMessageDraftEntity = transform(message).let {
        // Encoding through transform keeps drafts identical to messages. The draft row drops id,
        // delStatus, isBrowse and isLocalSend.
        IMMessageDraftEntity(
            chatId = it.chatId, aChatId = it.aChatId, mid = it.mid, amid = it.amid, sequence = it.sequence,
            sender = it.sender, status = it.status, type = it.type, content = it.content, extra = it.extra,
            crateTime = it.crateTime, sendTime = it.sendTime, displayTime = it.displayTime, action = it.action,
        )
    }

    /**
     * The message a stored row holds; the direction is Send for the current user's own messages.
     */
    suspend fun convertToIMMessage(entity: IMMessageEntity, imContext: IMSdk.IMSDKContext): IMMessage {
        // A null stored type becomes 0, which both picks the content class and becomes the
        // message's type.
        val type = entity.type ?: 0
        // Direction comes from Kotlin's null-safe ==, so a null sender counts as Send only when
        // getShareUserId is also null. Null times and sequence become 0, and isNeedSendEvent is
        // always true here.
        return IMMessage(
            messageId = entity.id,
            chatId = entity.chatId,
            aChatId = entity.aChatId,
            sender = entity.sender,
            mid = entity.mid,
            amid = entity.amid,
            content = messageContentFromPayload(type, entity.content),
            direction = if (entity.sender == getShareUserId(imContext)) ImMessageDirection.Send else ImMessageDirection.Receive,
            status = IMMessageStatus.status(entity.status),
            extra = extraFromJson(entity.extra),
            serverTime = entity.crateTime ?: 0,
            sendTime = entity.sendTime ?: 0,
            displayTime = entity.displayTime ?: 0,
            sequence = entity.sequence ?: 0,
            type = type,
            action = entity.action?.let { IMMessage.IMMessageAction(it) },
            isBrowse = entity.isBrowse,
            isNeedSendEvent = true,
            isLocalSend = entity.isLocalSend,
            deleteStatus = entity.delStatus,
        )
    }

    /**
     * The message a draft holds; no draft gives an empty message.
     */
    suspend fun draftConvertToIMMessage(entity: IMMessageDraftEntity?, imContext: IMSdk.IMSDKContext): IMMessage {
        // A null draft gives IMMessage.create() and skips decoding entirely.
        entity ?: return IMMessage.create()
        // The draft is rebuilt as a message row, so it follows the same content, extra and
        // direction rules. id, delStatus, isBrowse and isLocalSend keep IMMessageEntity's
        // defaults.
        return convertToIMMessage(
            IMMessageEntity(
                mid = entity.mid,
                amid = entity.amid,
                sequence = entity.sequence,
                chatId = entity.chatId,
                aChatId = entity.aChatId,
                sender = entity.sender,
                status = entity.status,
                type = entity.type,
                content = entity.content,
                extra = entity.extra,
                crateTime = entity.crateTime,
                sendTime = entity.sendTime,
                displayTime = entity.displayTime,
                action = entity.action,
            ), imContext
        )
    }

    /**
     * A null or empty extra, or JSON that Gson cannot parse, gives null. Unlike
     * messageContentFromPayload, nothing is printed, and a new Gson is built on each call.
     */
    private fun extraFromJson(extra: String?): IMMessageExtra? = try {
        if (extra.isNullOrEmpty()) null else Gson().fromJson(extra, IMMessageExtra::class.java)
    } catch (e: Exception) {
        null
    }
}
