/*
 * Creates local rows for outgoing chat messages, stores them and sends them to the server, with
 * extra steps for media that must first be uploaded to object storage. The content helpers
 * (location, moment, quote, red packet, transfer, forward) build an IMMessage and pass it either
 * to sendMessage here or to IMMessageManager.sendMessage. sendMessage stores a Sending row,
 * refreshes the conversation and posts events before the network call, then marks the row Sent on
 * success. sendOssMsg stores the row, waits for the uploads, writes the returned ids into the
 * content and sends through sendExistMessage. When an upload fails, retryMessage is called, and it
 * counts attempts per mid in the shared retryOssUploadMap.
 */
package com.im.sdk.logic.manager

import android.util.Log
import com.im.common.oss.base.CompletedCallBack
import com.im.common.oss.db.dao.IMFileUploadDbManager
import com.im.common.toJson
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMError
import com.im.common.net.exception.IMException
import com.im.common.oss.OSS
import com.im.common.utils.hash.MD5
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.api.SendMessage
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.dao.MessageDb
import com.im.sdk.db.event.IMConversationEvent
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.dto.IMMomentInfo
import com.im.sdk.id.ChatId
import com.im.sdk.id.MessageId
import com.im.sdk.logic.content.IMLocationMessageContent
import com.im.sdk.logic.content.IMMediaMessageContent
import com.im.sdk.logic.content.IMMomentMessageContent
import com.im.sdk.logic.content.IMRedPacketMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.helper.IMHelper
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.info.IMMessageExtra
import com.im.sdk.logic.util.OpCodeUtil
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitAll

/**
 * Holds one shared map of retry counts. The constructor is private, so the instance is obtained
 * through getInstance1.
 */
class IMMessageSendManager private constructor() {
    /**
     * Maps a message mid to the number of upload retries already started for it. sendOssMsg and
     * retryMessage update it from globalIO blocks. An entry is removed when the uploads succeed or
     * when the retry limit is reached.
     */
    private val retryOssUploadMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /**
     * Deletes the draft stored for groupId. The draft is looked up by chat id alone; mid is only
     * written to the log.
     */
    private suspend fun delDraftMessage(
        groupId: String = "",
        mid: String = "", imContext: IMSDKContext
    ) {
        Log.e(TAG, "delDraftMessage: $mid")
        IMMessageDraftManager.getInstance()
            .deleteDraftMessage(chatId = groupId, imContext = imContext)
    }

    /**
     * Stores a message that has already failed, so it shows in the chat with a failure status and
     * nothing is sent. It fills the same fields as createMessageEntityNotify, but with
     * Send_Failure status.
     */
    suspend fun createFailMessageEntityNotify(
        message: IMMessage,
        chatId: String,
        aChatId: String,
        mid: String = "",
        amid: String = "",
        imContext: IMSDKContext
    ): IMMessageEntity {
        val uid = getShareUserId(imContext)
        val entity = IMHelper.getInstance1().transform(message)
        val ak = getAk(imContext)
        // A blank mid gets a new id built from the user id and ak. A non-blank mid is kept
        // unchanged.
        val serverMid = mid.ifBlank { MessageId.create(uid, ak) }
        with(entity) {
            this.status = IMMessageStatus.Send_Failure.value()
            this.sender = uid
            this.chatId = chatId
            this.aChatId = aChatId
            this.mid = serverMid
            this.amid = amid
            val localExtra: IMMessageExtra? = message.extra
            // Sets from to 2 on the caller's own IMMessage extra, creating the extra if it is
            // absent. The caller's object is therefore changed too, and the JSON stored below
            // always contains from.
            if (localExtra != null) {
                localExtra.from = 2
            } else {
                message.extra = IMMessageExtra().apply { from = 2 }
            }
            // extra cannot be null after the branch above, so this stores its JSON string.
            this.extra = message.extra?.toJson().toString()
            this.type = message.content?.messageContentType
            this.crateTime = System.currentTimeMillis()
            this.sendTime = System.currentTimeMillis()
            this.readStatus = 1
            this.isLocalSend = true
            this.isBrowse = 1
        }
        val id = IMMessageManager.getInstance().insert(entity, imContext)
        // An id of 0 is treated as a failed insert. The entity is returned without an id, and no
        // conversation update or event follows.
        if (id == 0L) return entity
        entity.id = id
        IMConversationApiManager.insertOrUpdateConversation(entity, imContext)
        imContext.nc.post(IMMessageEvent.create(setOf(serverMid), chatId))
        imContext.nc.post(IMConversationEvent.create(setOf(chatId)))
        return entity
    }

    /**
     * Stores a row with Sent status, a fixed sender value and a fixed type, in place of the
     * current user and the message's own type. Afterwards it updates the conversation and posts
     * events in the same way as the other Notify builders. Unlike them, it leaves extra,
     * isLocalSend and isBrowse as transform produced them.
     */
    suspend fun createFileFailMessageEntityNotify(
        message: IMMessage,
        chatId: String,
        aChatId: String,
        mid: String = "",
        amid: String = "",
        imContext: IMSDKContext
    ): IMMessageEntity {
        val uid = getShareUserId(imContext)
        val entity = IMHelper.getInstance1().transform(message)
        val ak = getAk(imContext)
        val serverMid = mid.ifBlank { MessageId.create(uid, ak) }
        with(entity) {
            this.status = IMMessageStatus.Sent.value()
            this.sender = "33b1hvbe9lxf"
            this.chatId = chatId
            this.aChatId = aChatId
            this.mid = serverMid
            this.amid = amid
            this.type = 18
            this.crateTime = System.currentTimeMillis()
            this.sendTime = System.currentTimeMillis()
            this.readStatus = 1
        }
        val id = IMMessageManager.getInstance().insert(entity, imContext)
        if (id == 0L) return entity
        entity.id = id
        IMConversationApiManager.insertOrUpdateConversation(entity,imContext)
        imContext.nc.post(IMMessageEvent.create(setOf(serverMid), chatId))
        imContext.nc.post(IMConversationEvent.create(setOf(chatId)))
        return entity
    }

    /**
     * Builds and inserts a Sending row but does not touch the conversation or post events;
     * sendMessage does those steps after this returns. The insert id is stored as returned, even
     * when it is 0.
     */
    suspend fun createMessageEntity(
        message: IMMessage,
        chatId: String,
        aChatId: String,
        mid: String = "",
        amid: String = "",
        imContext: IMSDKContext
    ): IMMessageEntity {
        val uid = getShareUserId(imContext)
        val entity = IMHelper.getInstance1().transform(message)
        // Here a blank mid is built from amid and ak, whereas the other builders build it from the
        // user id.
        val serverMid = mid.ifBlank { MessageId.create(amid, getAk(imContext)) }
        with(entity) {
            this.status = IMMessageStatus.Sending.value()
            this.sender = uid
            this.chatId = chatId
            this.aChatId = aChatId
            this.mid = serverMid
            this.amid = amid
            val localExtra: IMMessageExtra? = message.extra
            if (localExtra != null) {
                localExtra.from = 2
            } else {
                message.extra = IMMessageExtra().apply { from = 2 }
            }
            this.extra = message.extra?.toJson().toString()
            this.type = message.content?.messageContentType
            this.crateTime = System.currentTimeMillis()
            this.sendTime = System.currentTimeMillis()
            this.readStatus = 1
            this.isLocalSend = true
            this.isBrowse = 1
        }
        val id = IMMessageManager.getInstance().insert(entity, imContext)
        entity.id = id
        return entity
    }

    /**
     * Works like createMessageEntity. When the insert id is non-zero, it also updates the
     * conversation and posts the message and conversation events. sendOssMsg calls it so the
     * message appears as Sending before any upload starts.
     */
    suspend fun createMessageEntityNotify(
        message: IMMessage,
        chatId: String,
        aChatId: String,
        mid: String = "",
        amid: String = "",
        imContext: IMSDKContext
    ): IMMessageEntity {
        val uid = getShareUserId(imContext)
        val entity = IMHelper.getInstance1().transform(message)
        val ak = getAk(imContext)
        val serverMid = mid.ifBlank { MessageId.create(uid, ak) }
        with(entity) {
            this.status = IMMessageStatus.Sending.value()
            this.sender = uid
            this.chatId = chatId
            this.aChatId = aChatId
            this.mid = serverMid
            this.amid = amid
            val localExtra: IMMessageExtra? = message.extra
            if (localExtra != null) {
                localExtra.from = 2
            } else {
                message.extra = IMMessageExtra().apply { from = 2 }
            }
            this.extra = message.extra?.toJson().toString()
            this.type = message.content?.messageContentType
            this.crateTime = System.currentTimeMillis()
            this.sendTime = System.currentTimeMillis()
            this.readStatus = 1
            this.isLocalSend = true
            this.isBrowse = 1
        }
        val id = IMMessageManager.getInstance().insert(entity, imContext)
        if (id == 0L) return entity
        entity.id = id
        IMConversationApiManager.insertOrUpdateConversation(entity,imContext)
        imContext.nc.post(IMMessageEvent.create(setOf(serverMid), chatId))
        imContext.nc.post(IMConversationEvent.create(setOf(chatId)))
        return entity
    }

    /**
     * Walks the entries and removes any whose key equals mid. Keys are unique, so at most one
     * entry goes. A mid with no entry leaves the map unchanged.
     */
    fun removeRetryMessage(mid: String) {
        val iterator = retryOssUploadMap.iterator()
        while (iterator.hasNext()) {
            val (key, _) = iterator.next()
            if (key == mid) {
                iterator.remove()
            }
        }
    }

    /**
     * sendOssMsg calls this when any upload returns an empty id. It either starts another full
     * sendOssMsg for the same mid or gives up. That new attempt can call back into this method, so
     * the count in retryOssUploadMap is what ends the loop.
     */
    suspend fun retryMessage(
        mid: String,
        objectIds: List<String>,
        imMessage: IMMessage,
        oss: OSS,
        imContext: IMSDKContext
    ): ResponseResult<SendMessageResponse> {
        Log.w(TAG, "retryMessage: start mid = $mid")
        val retryTimes = retryOssUploadMap[mid] ?: 0
        Log.w(TAG, "retryMessage: retryTimes = $retryTimes mid = $mid")
        // The count is per mid. Calls that find 0, 1 and 2 send again, which gives three retries
        // after the first attempt. A call that finds 3 drops the entry, sends nothing and marks
        // the message failed.
        if (retryTimes >= RETRY_TIMES) {
            removeRetryMessage(mid)
            // When retries run out, the stored row is set to Send_Failure and a message event is
            // sent for its chat. The caller gets a generic failure.
            IMMessageManager.getInstance().updateIMMessageStatusByMids(IMMessageStatus.Send_Failure.value(), listOf(mid), imContext)
            IMMessageEvent.send(setOf(mid), imMessage.chatId)
            return ResponseResult.Failure(IMException.common())
        }
        // The count is raised before the new attempt begins, so a nested call from that attempt
        // reads the new value. For example, 2 becomes 3, and the next failure stops the retries.
        retryOssUploadMap[mid] = retryTimes + 1
        return sendOssMsg(mid, objectIds, imMessage, oss,imContext = imContext)
    }

    /**
     * Sends an entity that is already stored. On success, crateTime is reset to now and status is
     * set to Sent through MessageDb, with isSendEvent passed along. On failure the row is left as
     * it was, so it keeps its current status, such as Sending. The send result is returned in both
     * cases.
     */
    suspend fun sendExistMessage(
        entity: IMMessageEntity,
        isSendEvent: Boolean = true,
        imContext: IMSDKContext
    ): ResponseResult<SendMessageResponse> {
        val result = SendMessage.send(message = entity,imContext = imContext)
        when (result) {
            is ResponseResult.Success -> {
                entity.crateTime = System.currentTimeMillis()
                val status = IMMessageStatus.Sent.value()
                MessageDb.INSTANCE.updateStatus(entity, status, isSendEvent, imContext)
            }
            is ResponseResult.Failure -> {
            }
        }
        return result
    }

    /**
     * Forwards the content of an existing message as a new message in aChatId. A fresh IMMessage
     * gets the same content, the caller's amid and aChatId, and an extra with act 1, a new op code
     * and the source mid. The server-side chat id and mid are derived from aChatId and amid with
     * ak.
     */
    suspend fun sendForwardMessage(
        message: IMMessage,
        aChatId: String,
        amid: String,
        imContext: IMSDKContext
    ): ResponseResult<SendMessageResponse> {
        val ak = getAk(imContext)
        val asChatId = ChatId.create(aChatId, ak)
        val localMessage = IMMessage.create()
        val mid = MessageId.create(amid, ak)
        localMessage.content = message.content
        localMessage.amid = amid
        localMessage.aChatId = aChatId
        val forwardType = 1
        // The extra is written onto the source message object, so the caller's message is changed
        // too. The let below then gives localMessage that same extra instance.
        message.extra = IMMessageExtra(
            act = forwardType,
            op = OpCodeUtil.getOpCodeString(),
            mids = listOf(message.mid)
        )
        message.extra?.let {
            localMessage.extra = it
        }
        // Passing mid makes createMessageEntity use it instead of building one.
        return sendMessage(
            message = localMessage,
            chatId = asChatId,
            mid = mid,
            imContext = imContext
        )
    }

    /**
     * Wraps the location fields in an IMLocationMessageContent and sends it through sendMessage.
     * Nullable fields are stored as given, and the send result is discarded.
     */
    suspend fun sendLocationMessage(
        aChatId: String,
        amid: String,
        addr: String?,
        desc: String?,
        lat: String?,
        lon: String?,
        zoom: Float?,
        imContext: IMSDKContext
    ) {
        val asChatId = ChatId.create(aChatId, getAk(imContext))
        val message = IMMessage.create()
        message.amid = amid
        message.aChatId = aChatId
        val content = IMLocationMessageContent()
        content.addr = addr
        content.desc = desc
        content.lat = lat
        content.lon = lon
        content.zoom = zoom
        message.content = content
        sendMessage(message = message, chatId = asChatId, imContext = imContext)
    }

    /**
     * Main send path for content that needs no upload. Before the network call, the row is
     * inserted as Sending, the conversation is updated and both events are posted, so the message
     * shows at once. On success, crateTime is reset and status becomes Sent. On failure this
     * method leaves the row in Sending status and returns the failure.
     */
    suspend fun sendMessage(
        message: IMMessage,
        chatId: String = "",
        mid: String = "",
        imContext: IMSDKContext
    ): ResponseResult<SendMessageResponse> {
        // aChatId and amid come from the message, while chatId and mid come from the arguments. A
        // blank mid makes createMessageEntity build one.
        val aChatId = message.aChatId
        val amid = message.amid
        val cacheEntity = createMessageEntity(
            message = message,
            chatId = chatId,
            aChatId = aChatId,
            mid = mid,
            amid = amid,
            imContext = imContext
        )
        IMConversationApiManager.insertOrUpdateConversation(cacheEntity,imContext)
        imContext.nc.post(IMMessageEvent.create(setOf(cacheEntity.mid), cacheEntity.chatId))
        imContext.nc.post(IMConversationEvent.create(setOf(cacheEntity.chatId)))
        when (val result = SendMessage.send(cacheEntity,imContext = imContext)) {
            is ResponseResult.Success -> {
                cacheEntity.crateTime = System.currentTimeMillis()
                val status = IMMessageStatus.Sent.value()
                MessageDb.INSTANCE.updateStatus(cacheEntity, status,imContext = imContext)
                Log.w("sendMessage - success", cacheEntity.toString())
                return result
            }
            is ResponseResult.Failure -> {
                Log.w("sendMessage - Failure", cacheEntity.toString())
                return result
            }
        }
    }

    /**
     * Copies the moment's image fields into an ImageItem. A missing image or field gives 0 for
     * height and width and 1 for mediaType. The message is sent through
     * IMMessageManager.sendMessage, not through this class's sendMessage.
     */
    suspend fun sendMomentMessage(
        aChatId: String,
        amid: String,
        momentInfo: IMMomentInfo,
        imContext: IMSDKContext
    ): ResponseResult<SendMessageResponse> {
        val asChatId = ChatId.create(aChatId, getAk(imContext))
        val message = IMMessage.create()
        message.amid = amid
        message.aChatId = aChatId
        val image = IMMomentMessageContent.ImageItem()
        image.objectId = momentInfo.image?.objectId
        image.height = momentInfo.image?.height ?: 0
        image.width = momentInfo.image?.width ?: 0
        image.bucketId = momentInfo.image?.bucketId
        image.fileType = momentInfo.image?.fileType
        image.mediaType = momentInfo.image?.mediaType ?: 1
        message.content = IMMomentMessageContent(
            momentInfo.uid,
            momentInfo.mid,
            momentInfo.type,
            momentInfo.contentType,
            momentInfo.text,
            image
        )
        return IMMessageManager.getInstance().sendMessage(message, asChatId,imContext= imContext)
    }

    /**
     * Uploads the media objects of imMessage and then sends the message. The work runs in a
     * globalIO block while the caller waits on sendMessageResultCallback. Inside the try block,
     * each exit completes that deferred once: after a retry, an empty id, a send result or a
     * caught exception.
     */
    suspend fun sendOssMsg(
        mid: String,
        objectIds: List<String>,
        imMessage: IMMessage,
        oss: OSS,
        imContext: IMSDKContext
    ): ResponseResult<SendMessageResponse> {
        val sendMessageResultCallback = CompletableDeferred<ResponseResult<SendMessageResponse>>()
        globalIO {
            val content = imMessage.content
            val ossObjectInfo =
                ConcurrentHashMap<String, String>()
            // Maps each object id to its bucket id so the startUpload call below can look up the
            // bucket; for video, the poster is added as well. A missing object id becomes an
            // empty-string key.
            if (content is IMMediaMessageContent) {
                ossObjectInfo[content.objectId ?: ""] = content.bucketId ?: ""
                if (content is IMVideoMediaMessageContent) {
                    ossObjectInfo[content.poster?.objectId ?: ""] =
                        content.poster?.bucketId ?: ""
                }
            } else {
                // Only media content can be uploaded, so any other content fails here before any
                // row is stored.
                sendMessageResultCallback.complete(ResponseResult.Failure(IMException.common()))
                return@globalIO
            }
            val deferreds = ArrayList<CompletableDeferred<String>>()
            // Keeps the bucketId from before the upload, so the non-video branch can tell whether
            // the content has to change.
            val oldBucketId = content.bucketId ?: ""
            val chatId = imMessage.chatId
            val aChatId = imMessage.aChatId
            // Stores the row with the caller's mid and shows it as Sending before the uploads
            // begin.
            val entity = createMessageEntityNotify(
                imMessage,
                chatId,
                aChatId,
                amid = imMessage.amid,
                mid = mid,
                imContext = imContext
            )
            // Adds one deferred per objectId, in the order of objectIds, so uploadResults lines up
            // with that list. For video, index 0 is read as the main object and index 1 as the
            // poster.
            objectIds.forEach { objectId ->
                val uploader = CompletableDeferred<String>()
                deferreds.add(uploader)
                oss.startUpload(objectId, ossObjectInfo[objectId] ?: "",
                    object : CompletedCallBack<String> {
                        override fun onSuccess(result: String?) {
                            // A null result becomes an empty string, which the check below treats
                            // as a failed upload.
                            uploader.complete(result ?: "")
                            Log.w(TAG, "sendOssMsg onSuccess: objectId = $objectId")
                        }

                        // Completing with an empty string instead of an exception stops awaitAll
                        // from throwing, so a failure leads to a retry. The object id is also
                        // passed to IMFileUploadDbManager.updateAllWait.
                        override fun onFailed(e: Error) {
                            Log.w(TAG, "sendOssMsg onFailed: objectId = $objectId")
                            uploader.complete("")
                            Log.i(TAG, "sendOssMsg result exception: ${e.printStackTrace()}")
                            IMFileUploadDbManager.INSTANCE.updateAllWait(listOf(objectId))
                        }
                    })
            }
            Log.i(TAG, "sendOssMsg start: $deferreds")
            try {
                // Suspends until each upload callback has completed its deferred.
                val uploadResults = deferreds.awaitAll()
                Log.i(TAG, "sendOssMsg end results: $uploadResults")
                // An empty id sends the whole list of objects back through retryMessage, not just
                // the failed one. For example, with two objects and one failure, both are uploaded
                // again.
                if (uploadResults.any { it.isEmpty() }) {
                    sendMessageResultCallback.complete(retryMessage(mid, objectIds, imMessage, oss, imContext = imContext))
                    return@globalIO
                }
                // Once the uploads succeed, the retry count is cleared, so a later resend of this
                // mid starts again from zero.
                if (retryOssUploadMap.keys.contains(entity.mid)) {
                    removeRetryMessage(mid)
                }
                // 更新MessageBody对象
                val newMediaMessageContent: String
                if (content is IMVideoMediaMessageContent) {
                    // For video, both results must be non-empty. getOrNull returns an empty string
                    // when fewer than two results came back.
                    val newObjectId = uploadResults.getOrNull(0) ?: ""
                    val newPosterObjectId = uploadResults.getOrNull(1) ?: ""
                    if (newObjectId.isEmpty() || newPosterObjectId.isEmpty()) {
                        sendMessageResultCallback.complete(ResponseResult.Failure(IMException.common()))
                        return@globalIO
                    }
                    // Writes the main upload result to bucketId and the poster result to the
                    // poster's bucketId.
                    if (content.bucketId != newObjectId) {
                        content.bucketId = newObjectId
                    }
                    if (content.poster?.bucketId != newPosterObjectId) {
                        content.poster?.bucketId = newPosterObjectId
                    }
                    content.bucketId = newObjectId
                    content.poster?.posterPath
                    newMediaMessageContent = content.toJson().toString()
                } else {
                    // Other media uses only the first result, and bucketId is replaced when that
                    // result differs from the value before the upload.
                    val newObjectId = uploadResults.getOrNull(0) ?: ""
                    if (newObjectId.isEmpty()) {
                        sendMessageResultCallback.complete(ResponseResult.Failure(IMException.common()))
                        return@globalIO
                    }
                    if (oldBucketId != newObjectId) {
                        content.bucketId = newObjectId
                    }
                    newMediaMessageContent = content.toJson().toString()
                }
                // Stores the new JSON both on the entity about to be sent and in the database row
                // for mid, so the stored message matches what goes to the server.
                entity.content = newMediaMessageContent
                IMMessageManager.getInstance().updateMessageContent(mid, newMediaMessageContent, imContext = imContext)
                val sendMessageResult =
                    sendExistMessage(entity, imContext = imContext)
                sendMessageResultCallback.complete(sendMessageResult)
            } catch (ex: Exception) {
                // An exception from waiting, from the retry or from the send gives a generic
                // failure, so the caller's await still returns.
                sendMessageResultCallback.complete(ResponseResult.Failure(IMException.common()))
                ex.printStackTrace()
            }
        }
        // Suspends the caller until the background block completes the deferred.
        return sendMessageResultCallback.await()
    }

    /**
     * Sends text whose extra is built from the quoted mids, passed as the first IMMessageExtra
     * argument; a null list is passed on unchanged. The message goes through
     * IMMessageManager.sendMessage.
     */
    suspend fun sendQuoteMessage(
        aChatId: String,
        message: String,
        amid: String,
        mids: List<String>?,
        imContext: IMSDKContext
    ): ResponseResult<SendMessageResponse> {
        val asChatId = ChatId.create(aChatId, getAk(imContext))
        val imMessage = IMMessage.create()
        imMessage.amid = amid
        imMessage.aChatId = aChatId
        val localExtra = IMMessageExtra(mids)
        imMessage.extra = localExtra
        val textContent = IMTextMessageContent(message)
        imMessage.content = textContent
        return IMMessageManager.getInstance()
            .sendMessage(message = imMessage, chatId = asChatId,imContext=imContext)
    }

    /**
     * Fills an IMRedPacketMessageContent from the arguments and sends it through sendMessage. The
     * send result is discarded, so the outcome shows only in the stored row and the posted events.
     */
    suspend fun sendRedPacketMessage(
        aChatId: String,
        amid: String,
        amount: Long?,
        coinName: String?,
        coinId: String?,
        outTradeNo: String?,
        fromUid: String,
        bless: String = "",
        imContext: IMSDKContext
    ) {
        val asChatId = ChatId.create(aChatId, getAk(imContext))
        val message = IMMessage.create()
        message.amid = amid
        message.aChatId = aChatId
        val content = IMRedPacketMessageContent()
        content.amount = amount
        content.coinName = coinName
        content.coinId = coinId
        content.outTradeNo = outTradeNo
        content.bless = bless
        content.fromUid = fromUid
        message.content = content
        sendMessage(message = message, chatId = asChatId, imContext = imContext)
    }

    /**
     * Works like the red packet helper but with IMVirtualCurrencyTransferMessageContent. A null id
     * is stored as an empty string, and the send result is discarded.
     */
    suspend fun sendVirtualCurrencyTransferMessage(
        aChatId: String,
        amid: String,
        id: String? = "",
        amount: Long?,
        coinName: String?,
        coinId: String?,
        coinDecimal: Int?,
        outTradeNo: String?,
        imContext: IMSDKContext
    ) {
        val asChatId = ChatId.create(aChatId, getAk(imContext))
        val message = IMMessage.create()
        message.amid = amid
        message.aChatId = aChatId
        val content = IMVirtualCurrencyTransferMessageContent()
        content.amount = amount
        content.id = id ?: ""
        content.coinName = coinName
        content.coinId = coinId
        content.coinDecimal = coinDecimal
        content.outTradeNo = outTradeNo
        message.content = content
        sendMessage(message = message, chatId = asChatId, imContext = imContext)
    }

    /**
     * Looks up one stored message by forwardMid and forwards it. An empty mid on the result counts
     * as not found and gives ERROR_MESSAGE_NULL carrying amid. A message still in Sending status
     * is refused with a generic failure.
     */
    suspend fun sendForwardMessage(
        aChatId: String,
        amid: String,
        forwardMid: String?,
        imContext: IMSDKContext
    ): ResponseResult<SendMessageResponse> {
        val message =
            IMMessageManager.getInstance().queryMessagesByMid(forwardMid, imContext = imContext)
        if (message.mid.isEmpty()) {
            return ResponseResult.Failure(
                IMException(
                    IMError.ERROR_MESSAGE_NULL.code,
                    mExtra = amid
                )
            )
        }
        return if (message.status == IMMessageStatus.Sending) {
            ResponseResult.Failure(IMException.common())
        } else {
            sendForwardMessage(message, aChatId, amid,imContext = imContext)
        }
    }

    /**
     * Forwards several stored messages to aChatId. Duplicate mids are dropped first and messages
     * still Sending are skipped. Each amid is the MD5 of the source mid, aChatId and seed, so the
     * same inputs give the same amid. A null result from the query sends nothing, and the
     * individual results are discarded.
     */
    suspend fun sendForwardMessage(
        aChatId: String,
        forwardMids: List<String>,
        seed: String,
        imContext: IMSDKContext
    ) {
        val mids = forwardMids.toSet()
        val messages =
            IMMessageManager.getInstance().queryMessagesByMids(mids, imContext = imContext)
        messages?.filter { it.status != IMMessageStatus.Sending }
            ?.forEach { message ->
                val amid = MD5.create(message.mid + aChatId + seed)
                sendForwardMessage(message, aChatId, amid,imContext = imContext)
            }
    }

    companion object {
        private const val TAG = "IMMessageSendManager"
        private const val RETRY_TIMES = 3
        private var instance: IMMessageSendManager? = null

        /**
         * Creates the single instance on first use. The second null check inside synchronized
         * stops two callers that both saw null from each building an instance.
         */
        suspend fun getInstance1(): IMMessageSendManager =
            instance ?: synchronized(this) {
                instance ?: IMMessageSendManager().also { instance = it }
            }
    }

}
