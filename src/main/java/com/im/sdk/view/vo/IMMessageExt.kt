/*
 * Converts conversation and message records from the SDK's logic layer into view objects for
 * conversation lists and chat screens. The conversation converters pass their last and draft
 * messages to the two message converters. Each message converter compares the sender with the
 * shared user id and fills only the typed content slot whose type code and content class both
 * match. It also rebuilds media attachments with local cache paths. transformToIMMessage renders
 * emoji into the body and keeps the original digest, while transformToIMMessageNoUser passes the
 * raw digest and fixes deleteStatus at 1. Type 20 messages get a final pass that parses the body
 * as XML into colored, clickable spans tied to the view object's click listeners.
 */
package com.im.sdk.view.vo

import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.im.common.oss.FileName
import com.im.common.oss.bucket.image.AvatarThumb
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.utils.ExpressionUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.logic.content.IMAppletMessageContent
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMAttachment
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.content.IMAttachmentType
import com.im.sdk.logic.content.IMCallMessage
import com.im.sdk.logic.content.IMCallMessageContent
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.content.IMCardV2MessageContent
import com.im.sdk.logic.content.IMCustomMessageContent
import com.im.sdk.logic.content.IMImageMediaMessageContent
import com.im.sdk.logic.content.IMLocationMessageContent
import com.im.sdk.logic.content.IMMediaMessageContent
import com.im.sdk.logic.content.IMMeetingMessageContent
import com.im.sdk.logic.content.IMMomentMessageContent
import com.im.sdk.logic.content.IMNotificationMessageContent
import com.im.sdk.logic.content.IMPayMessageContent
import com.im.sdk.logic.content.IMRedPacketCenterMessageContent
import com.im.sdk.logic.content.IMRedPacketMessageContent
import com.im.sdk.logic.content.IMRevokeMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContentA
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent
import com.im.sdk.logic.content.IMVoiceMediaMessageContent
import com.im.sdk.logic.info.IMConversationInfo
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.view.ext.getDimension
import com.im.sdk.view.theme.IMThemeUtils
import java.io.StringReader
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource

/**
 * Builds one IMConversationVo per conversation, in input order, and an empty list gives an empty
 * list. Each element suspends while its last message and draft are converted inside the inline
 * map, so conversions run one after another rather than in parallel.
 */
suspend fun List<IMConversationInfo>.transform(context: IMSdk.IMSDKContext): List<IMConversationVo> {
    return map { info ->
        val last = info.lastIMMessage?.let { message ->
            message.transformToIMMessage(context)
        }
        // Drafts use the converter without emoji rendering, which also stamps the resulting view
        // object with deleteStatus 1.
        val draft = info.draftImMessage?.let { message ->
            message.transformToIMMessageNoUser(context)
        }
        val msgTime = info.timestamp
        // A null name or lastMid becomes an empty string, and the integer isMute becomes true only
        // for exactly 1. isStick is always false here whatever the source holds, and timestamp
        // fills dateUpdated.
        IMConversationVo(
            uid = info.uid,
            name = info.name ?: "",
            type = info.type,
            dateUpdated = msgTime,
            topTimeStamp = info.topTimestamp,
            unReadCount = info.unReadCount,
            avatar = info.avatarInfo,
            avatarUrl = AvatarThumb.getAvatarLocalPath(info.avatarInfo?.text, info.avatarInfo?.fileType),
            content = info.content,
            status = last?.status,
            isMute = info.isMute == 1,
            isMuteShow = info.isMuteShow,
            chatId = info.chatId,
            aChatId = info.aChatId,
            lastMid = info.lastMid ?: "",
            lastImMessage = last,
            draftImMessage = draft,
            introduce = info.introduce,
            isExistInGroup = info.isExistInGroup,
            id = info.id,
            initCount = info.initCount,
            targetUid = info.targetUid,
            onlyTwo = info.onlyTwo,
            marker = info.marker,
            subName = info.subName,
            isStick = false
        )
    }.toList()
}

/**
 * Single-conversation variant. Unlike the list version it converts the draft with the full
 * converter, and it passes no type, content, marker, subName or isStick, so those take
 * IMConversationVo's defaults.
 */
suspend fun IMConversationInfo.transform(context: IMSdk.IMSDKContext): IMConversationVo {
    val last = lastIMMessage?.transformToIMMessage(context)
    val draft = draftImMessage?.transformToIMMessage(context)
    return IMConversationVo(
        uid = uid,
        name = name ?: "",
        unReadCount = unReadCount,
        avatar = avatarInfo,
        avatarUrl = AvatarThumb.getAvatarLocalPath(avatarInfo?.text, avatarInfo?.fileType),
        status = last?.status,
        dateUpdated = timestamp,
        topTimeStamp = topTimestamp,
        isMute = isMute == 1,
        isMuteShow = isMuteShow,
        chatId = chatId,
        aChatId = aChatId,
        lastMid = lastMid ?: "",
        lastImMessage = last,
        draftImMessage = draft,
        introduce = introduce,
        isExistInGroup = isExistInGroup,
        id = id,
        onlyTwo = onlyTwo,
        initCount = initCount,
        targetUid = targetUid
    )
}


/**
 * Converts a stored message into the view object used by chat screens. Every typed content slot on
 * the result is null except the one whose type code and content class both match, so callers can
 * branch on which slot is set. The type 20 rich text is attached after construction because its
 * click handlers need the finished object.
 */
suspend fun IMMessage.transformToIMMessage(context: IMSdk.IMSDKContext): IMMessageVo {
    // isOutMessage is decided by plain equality with the current account's shared user id.
    val isMine = sender == getShareUserId(context)
    val chatType = type
    // Type 1 with text content fills the text slot. The same pattern repeats below for each type
    // code, and a code carrying some other content class leaves its slot null rather than failing.
    val beanTextMessageContent = if (chatType == 1 && content is IMTextMessageContent) {
        content as IMTextMessageContent
    } else {
        null
    }
    // digest is evaluated three times. The first result is kept untouched as originalMessageBody,
    // and only the third may gain emoji spans.
    val textSb = digest(context)
    val digest = digest(context)
    var text: CharSequence = digest(context)
    // Emoji codes are only looked for when the text contains an opening bracket. Matches are drawn
    // at the dp_20 dimension for both width and height.
    if (text.contains("[")) {
        text = ExpressionUtils.instance1.createEmoji(SpannableStringBuilder(text), R.dimen.dp_20.getDimension().toInt(), R.dimen.dp_20.getDimension().toInt(), "20dp")
    }
    // Wrapping the text through SpanUtils means messageBody is always a spanned CharSequence, even
    // for plain text.
    val mentionText = SpanUtils().apply {
        append(text)
    }.create()
    val virtualTransferMessage = if (chatType == 7 && content is IMVirtualCurrencyTransferMessageContent) {
        content as IMVirtualCurrencyTransferMessageContent
    } else {
        null
    }
    val redPacketMessageContent = if (chatType == 6 && content is IMRedPacketMessageContent) {
        content as IMRedPacketMessageContent
    } else {
        null
    }
    val payMessageContent = if (chatType == 11 && content is IMPayMessageContent) {
        content as IMPayMessageContent
    } else {
        null
    }
    val redPacketCenterMessageContent = if (chatType == 12 && content is IMRedPacketCenterMessageContent) {
        content as IMRedPacketCenterMessageContent
    } else {
        null
    }
    val beanCallMessageContent = if (chatType == 8 && content is IMCallMessageContent) {
        content as IMCallMessageContent
    } else {
        null
    }
    // A call record is built whenever type 8 content exists, even if its inner callMessage is
    // null. A missing type defaults to CANCEL and a missing callType to VOICE, while duration and
    // operatorId stay null.
    val mediaContent = beanCallMessageContent?.let {
        val callMessage = it.callMessage
        IMCallMessage(
            type = callMessage?.type ?: IMCallMessage.Type.CANCEL.value,
            duration = callMessage?.duration,
            callType = callMessage?.callType ?: IMCallMessage.CallType.VOICE.value,
            operatorId = callMessage?.operatorId
        )
    }
    // Media content is round-tripped through Gson into an IMAttachment, copying fields whose JSON
    // names match. Non-media content serializes as null and yields no attachment, so the whole
    // block below is skipped.
    val fileMessage = content as? IMMediaMessageContent
    val attachment = GsonUtils.fromJson(GsonUtils.toJson(fileMessage), IMAttachment::class.java)?.apply {
        // Type-specific fields are then overwritten. The casts assume the code matches the class:
        // 2 needs image, 3 voice, 4 video and 5 attachment content, otherwise a ClassCastException
        // leaves this function.
        when (chatType) {
            2 -> {
                type = IMAttachmentType.IMAGE.ordinal
                val s = content as IMImageMediaMessageContent
                bucketId = s.bucketId
                width = s.width?.toFloat()
                height = s.height?.toFloat()
                isOriginal = s.isOrigin == 1
                size = s.size
                objectId = s.objectId
                transferType = s.transferType
                filePath = s.filePath
                // Cache names derive from objectId, using an empty id when it is null. The
                // original file sits at the cache directory plus the IM file name, a dot and
                // fileType.
                val fileName = FileName.createFileName(s.objectId ?: "")
                val originPath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + "${fileName.getImFileName()}.${fileType}"
                // GIFs get no separate thumbnails: original, big and small paths all point at the
                // original file. The comparison is lowercased, so an upper-case GIF type matches
                // too.
                if (fileType?.lowercase(Locale.getDefault()) == "gif") {
                    bigThumbFilePath = originPath
                    originFilePath = originPath
                    smallThumbFilePath = originPath
                } else {
                    // Small-thumbnail dimensions come from the image size, with a missing width or
                    // height passed as 0.
                    val (textWidth, textHeight) = ImThumbUtils.getImgThumb(
                        s.width ?: 0,
                        s.height ?: 0
                    )
                    // Only original-quality images get a separate big thumbnail, named with the
                    // getBigImgThumb dimensions. Otherwise the big thumbnail path reuses the
                    // original file.
                    if (isOriginal == true) {
                        val (width, height) = ImThumbUtils.getBigImgThumb(s.width, s.height)
                        bigThumbFilePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + fileName.createThumbFileName(width, height) + ".$fileType"
                        originFilePath = originPath
                    } else {
                        originFilePath = originPath
                        bigThumbFilePath = originFilePath
                    }
                    // Every non-GIF image gets a small-thumbnail path that encodes the thumbnail
                    // dimensions in its file name.
                    smallThumbFilePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + fileName.createThumbFileName(textWidth, textHeight) + ".$fileType"
                }
            }
            3 -> {
                type = IMAttachmentType.AUDIO.ordinal
                // Voice sets only the local path, object and bucket ids and transfer type. Other
                // fields keep whatever the Gson copy carried over.
                val s = content as IMVoiceMediaMessageContent
                val imFileName = FileName.createFileName(s.objectId ?: "")
                filePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + "${imFileName.getImFileName()}.${fileType}"
                objectId = s.objectId
                bucketId = s.bucketId
                transferType = s.transferType
            }
            4 -> {
                type = IMAttachmentType.VIDEO.ordinal
                val s = content as IMVideoMediaMessageContent
                // The video cover path is built from the poster's objectId, thumbnail size and
                // fileType. A missing poster gives an empty id, a 0x0 size and the literal
                // extension null in the path.
                val imAttachmentMediaMessageContent = s.poster
                videoCoverFormat = imAttachmentMediaMessageContent?.fileType
                val (textWidth, textHeight) = ImThumbUtils.getImgThumb(imAttachmentMediaMessageContent?.width?.toInt() ?: 0, imAttachmentMediaMessageContent?.height?.toInt() ?: 0)
                val fileName = FileName.createFileName(imAttachmentMediaMessageContent?.objectId ?: "")
                videoCover = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + fileName.createThumbFileName(textWidth, textHeight) + ".${videoCoverFormat}"
                val name = FileName.createFileName(s.objectId ?: "")
                filePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + "${name.getImFileName()}.${fileType}"
                // For video, size holds the duration, not a byte count. width and height are taken
                // from the poster.
                size = s.duration
                postObjectId = imAttachmentMediaMessageContent?.objectId
                objectId = s.objectId
                bucketId = s.bucketId
                width = imAttachmentMediaMessageContent?.width
                height = imAttachmentMediaMessageContent?.height
                transferType = s.transferType
            }
            5 -> {
                type = IMAttachmentType.FILE.ordinal
                val s = content as IMAttachmentMediaMessageContent
                val imFileName = FileName.createFileName(s.objectId ?: "")
                filePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + "${imFileName.getImFileName()}.${fileType}"
                name = s.name
                size = s.size
                // fileSize is the human-readable size with one decimal place; for example, 1536
                // bytes gives 1.5KB. A null size is formatted as 0 bytes.
                fileSize = ConvertUtils.byte2FitMemorySize(size ?: 0, 1)
                objectId = s.objectId
                bucketId = s.bucketId
                transferType = s.transferType
            }
        }
        // fileFormat copies fileType for any media content, including codes outside 2 to 5 that
        // match no branch of the when.
        fileFormat = fileType
    }

    val appletMessage = if (chatType == 9 && content is IMAppletMessageContent) {
        content as IMAppletMessageContent
    } else {
        null
    }

    val meetingMessage = if (chatType == 14 && content is IMMeetingMessageContent) {
        content as IMMeetingMessageContent
    } else null

    // Types 15, 21 and 22 use a safe cast instead of an is-check, with the same result: a wrong
    // content class gives null.
    val atMessage = if (chatType == 15) {
        content as? IMAtMessageContent
    } else {
        null
    }
    val atUidMessage = if (chatType == 18 && content is IMUidTextMessageContent) {
        content as IMUidTextMessageContent
    } else {
        null
    }

    val revokeMessage = if (chatType == 81 && content is IMRevokeMessageContent) {
        content as IMRevokeMessageContent
    } else {
        null
    }

    val momentMessage = if (chatType == 10 && content is IMMomentMessageContent) {
        content as IMMomentMessageContent
    } else {
        null
    }

    val locationMessage = if (chatType == 13 && content is IMLocationMessageContent) {
        content as IMLocationMessageContent
    } else {
        null
    }

    val cardMessage = if (chatType == 19 && content is IMCardMessageContent) {
        content as IMCardMessageContent
    } else {
        null
    }

    val cardV2Message = if (chatType == 23 && content is IMCardV2MessageContent) {
        content as IMCardV2MessageContent
    } else null

    // Card text items are appended in order. An item with a color string is drawn in that color,
    // and an item without one falls back to the theme's horizontal card text color. A card with a
    // null text list yields an empty spannable.
    val spanText = if (cardMessage != null) {
        val spanUtils = SpanUtils()
        cardMessage.text?.forEach {
            val color = it.color
            if (color == null || spanUtils.append(it.value ?: "").setForegroundColor(ColorUtils.string2Int(color)) == null) {
                spanUtils
                    .append(it.value ?: "")
                    .setForegroundColor(IMThemeUtils.instance.colorModel.chatDetailHorizontalCardTextColor)
            }
        }
        spanUtils.create()
    } else null

    val notifyMessage = if (chatType == 21) {
        content as? IMNotificationMessageContent
    } else {
        null
    }
    val customMessage = if (chatType == 22) {
        content as? IMCustomMessageContent
    } else {
        null
    }

    // A translation is shown only when isTranslationHide is 0. Text content also needs a non-empty
    // translation, while at content only needs a non-null one, so an empty at translation still
    // counts.
    val isTranslation = when (val messageContent = content) {
        is IMTextMessageContent -> !TextUtils.isEmpty(messageContent.translation) && messageContent.isTranslationHide == 0
        is IMAtMessageContent -> messageContent.translation != null && messageContent.isTranslationHide == 0
        else -> false
    }
    val translation = (content as? IMTextMessageContent)?.translation
    val atTranslation = (content as? IMAtMessageContent)?.translation
    // translateStatus is 0 for every content class other than text and at.
    val translateStatus = when (val messageContent = content) {
        is IMTextMessageContent -> messageContent.translateStatus
        is IMAtMessageContent -> messageContent.translateStatus
        else -> 0
    }

    // A quote view object is created whenever extra is present, and it carries only the mids.
    val quoteVo = extra?.let {
        IMQuoteMessageVo().apply {
            mids = it.mids
        }
    }

    // status falls back to Sending when the stored message has none, and deleteStatus falls back
    // to 0.
    val lastMessage = IMMessageVo(
        messageId = messageId,
        messageBody = mentionText,
        createTime = serverTime,
        sendTime = sendTime,
        displayTime = displayTime,
        isOutMessage = isMine,
        imAttachment = attachment,
        textMessageContent = beanTextMessageContent,
        virtualCurrencyTransferMessageContent = virtualTransferMessage,
        imRedPacketMessageContent = redPacketMessageContent,
        imRedPacketCenterMessageContent = redPacketCenterMessageContent,
        imPayMessageContent = payMessageContent,
        callRecords = mediaContent,
        imAtMessageContent = atMessage,
        imUidTextMessageContent = atUidMessage,
        imLocationMessageContent = locationMessage,
        momentMessage = momentMessage,
        cardMessage = cardMessage,
        customMessageContent = customMessage,
        notificationMessageContent = notifyMessage,
        status = (status ?: IMMessageStatus.Sending).value(),
        messageType = chatType,
        uid = sender,
        isTranslate = isTranslation,
        translateContent = translation,
        translateAtContent = atTranslation,
        translateStatus = translateStatus,
        quoteMessageVo = quoteVo,
        miniAppMessage = appletMessage,
        cardV2MessageContent = cardV2Message,
        imMeetingMessageContent = meetingMessage,
        cardMessageSpannable = spanText,
        imRevokeMessageContent = revokeMessage,
        mid = mid,
        amid = amid,
        chatId = chatId,
        aChatId = aChatId,
        action = action,
        isLocalSend = isLocalSend,
        deleteStatus = deleteStatus ?: 0,
        onlyTwo = onlyTwo,
        originalMessageBody = textSb
    )
    // Type 20 bodies are markup. The text is wrapped in a resources root and parsed as XML, and
    // only direct children of that root are examined. An <a> element becomes a colored, clickable
    // span, and any other node is appended as its plain text content.
    if (chatType == 20) {
        val uidA = content as? IMUidTextMessageContentA
        uidA?.apply {
            try {
                // String interpolation uses mentionText's plain string, so emoji spans from above
                // never reach the parser.
                val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader("<resources>${mentionText}</resources>")))
                val childNodes = doc.childNodes.item(0).childNodes
                val spansBuilder = SpanUtils()
                val ids = ArrayList<String>()
                for (i in 0 until childNodes.length) {
                    val node = childNodes.item(i)
                    if (node.nodeName == "a") {
                        // Each <a> needs both color and id attributes. A missing one throws here,
                        // and like any parse or color error it replaces the whole rich body with
                        // the unknown-message string.
                        val color = node.attributes.getNamedItem("color").nodeValue
                        val id = node.attributes.getNamedItem("id").nodeValue
                        // ids records links in document order, so the n-th link maps to the n-th
                        // entry of lastMessage.clicks. When ids repeat, every such link resolves
                        // to the first occurrence's listener.
                        ids.add(id)
                        spansBuilder
                            .append(node.textContent)
                            .setForegroundColor(ColorUtils.string2Int(color))
                            .setClickSpan(ColorUtils.string2Int(color), false) {
                                // The lookup runs at click time, so listeners added to clicks
                                // after this function returns are still found. A missing listener
                                // makes the click do nothing.
                                val index = ids.indexOf(id)
                                val listener = lastMessage.clicks.getOrNull(index)
                                // The listener receives the message's amid, temId or an empty
                                // string, and the link's id.
                                listener?.onClick(lastMessage.amid, temId ?: "", id)
                            }
                    } else {
                        spansBuilder.append(node.textContent)
                    }
                }
                // The rich text is stored on the already-built view object, which is why this pass
                // runs after construction and the click lambda can capture lastMessage.
                lastMessage.uidTextMessageA = spansBuilder.create()
            } catch (e: Exception) {
                lastMessage.uidTextMessageA = SpannableStringBuilder(StringUtils.getString(R.string.unknown_message))
            }
        }
    }

    return lastMessage
}


/**
 * Runs the same pipeline as transformToIMMessage but passes the digest into messageBody as is,
 * without emoji rendering. It has no card v2 slot, leaves originalMessageBody unset, and sets
 * deleteStatus to 1 whatever the stored value is. The conversation list uses it for drafts.
 */
suspend fun IMMessage.transformToIMMessageNoUser(context: IMSdk.IMSDKContext): IMMessageVo {
    val isMine = sender == getShareUserId(context)
    val chatType = type
    val beanTextMessageContent = if (chatType == 1 && content is IMTextMessageContent) {
        content as IMTextMessageContent
    } else {
        null
    }
    // The digest is computed once and reused both as messageBody and as the source for the type 20
    // markup parse.
    val textSb = digest(context)
    val virtualTransferMessage = if (chatType == 7 && content is IMVirtualCurrencyTransferMessageContent) {
        content as IMVirtualCurrencyTransferMessageContent
    } else {
        null
    }
    val redPacketMessageContent = if (chatType == 6 && content is IMRedPacketMessageContent) {
        content as IMRedPacketMessageContent
    } else {
        null
    }

    val payMessageContent = if (chatType == 11 && content is IMPayMessageContent) {
        content as IMPayMessageContent
    } else {
        null
    }

    val redPacketCenterMessageContent = if (chatType == 12 && content is IMRedPacketCenterMessageContent) {
        content as IMRedPacketCenterMessageContent
    } else {
        null
    }

    val beanCallMessageContent = if (chatType == 8 && content is IMCallMessageContent) {
        content as IMCallMessageContent
    } else {
        null
    }

    // This uses the same defaulting as the full converter: a null callMessage still produces a
    // record, marked CANCEL with VOICE as its call type.
    val mediaContent = beanCallMessageContent?.let {
        val callMessage = it.callMessage
        IMCallMessage(
            type = callMessage?.type ?: IMCallMessage.Type.CANCEL.value,
            duration = callMessage?.duration,
            callType = callMessage?.callType ?: IMCallMessage.CallType.VOICE.value,
            operatorId = callMessage?.operatorId
        )
    }
    // Both Gson steps produce null for non-media content, which leaves attachment null and skips
    // every path calculation.
    val fileMessage = content as? IMMediaMessageContent
    val gson = GsonUtils.toJson(fileMessage)
    val attachment = GsonUtils.fromJson(gson, IMAttachment::class.java)?.apply {
        when (chatType) {
            2 -> {
                type = IMAttachmentType.IMAGE.ordinal
                // The image, voice, video and file casts in this when throw if the content class
                // does not match its code.
                val s = content as IMImageMediaMessageContent
                bucketId = s.bucketId
                width = s.width?.toFloat()
                height = s.height?.toFloat()
                isOriginal = s.isOrigin == 1
                size = s.size
                objectId = s.objectId
                transferType = s.transferType
                filePath = s.filePath
                val fileName = FileName.createFileName(s.objectId ?: "")
                val originPath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + "${fileName.getImFileName()}.${fileType}"
                // GIF images share one path across the original, big and small slots here as well.
                if (fileType?.lowercase(Locale.getDefault()) == "gif") {
                    bigThumbFilePath = originPath
                    originFilePath = originPath
                    smallThumbFilePath = originPath
                } else {
                    val (textWidth, textHeight) = ImThumbUtils.getImgThumb(
                        s.width ?: 0,
                        s.height ?: 0
                    )
                    if (isOriginal == true) {
                        val (width, height) = ImThumbUtils.getBigImgThumb(s.width, s.height)
                        bigThumbFilePath = "${FileCacheServerImpl.INSTANCE.getFileCacheDirectory()}${fileName.createThumbFileName(width, height)}.$fileType"
                        originFilePath = originPath
                    } else {
                        originFilePath = originPath
                        bigThumbFilePath = originFilePath
                    }
                    smallThumbFilePath = "${FileCacheServerImpl.INSTANCE.getFileCacheDirectory()}${fileName.createThumbFileName(textWidth, textHeight)}.$fileType"
                }
            }
            3 -> {
                type = IMAttachmentType.AUDIO.ordinal
                val s = content as IMVoiceMediaMessageContent
                val imFileName = FileName.createFileName(s.objectId ?: "")
                filePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + "${imFileName.getImFileName()}.${fileType}"
                objectId = s.objectId
                bucketId = s.bucketId
                transferType = s.transferType
            }
            4 -> {
                type = IMAttachmentType.VIDEO.ordinal
                val s = content as IMVideoMediaMessageContent
                val imAttachmentMediaMessageContent = s.poster
                videoCoverFormat = imAttachmentMediaMessageContent?.fileType
                // A poster without width or height yields a 0x0 size in the cover file name.
                val (textWidth, textHeight) = ImThumbUtils.getImgThumb(imAttachmentMediaMessageContent?.width?.toInt() ?: 0, imAttachmentMediaMessageContent?.height?.toInt() ?: 0)
                val fileName = FileName.createFileName(imAttachmentMediaMessageContent?.objectId ?: "")
                videoCover = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + fileName.createThumbFileName(textWidth, textHeight) + ".${videoCoverFormat}"
                val name = FileName.createFileName(s.objectId ?: "")
                filePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + "${name.getImFileName()}.${fileType}"
                size = s.duration
                postObjectId = imAttachmentMediaMessageContent?.objectId
                objectId = s.objectId
                bucketId = s.bucketId
                width = imAttachmentMediaMessageContent?.width
                height = imAttachmentMediaMessageContent?.height
                transferType = s.transferType
            }
            5 -> {
                type = IMAttachmentType.FILE.ordinal
                val s = content as IMAttachmentMediaMessageContent
                val imFileName = FileName.createFileName(s.objectId ?: "")
                filePath = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + "${imFileName.getImFileName()}.${fileType}"
                name = s.name
                size = s.size
                // A null size is formatted as 0 bytes, one decimal place.
                fileSize = ConvertUtils.byte2FitMemorySize(size ?: 0, 1)
                objectId = s.objectId
                bucketId = s.bucketId
                transferType = s.transferType
            }
        }
        fileFormat = fileType
    }

    val appletMessage = if (chatType == 9 && content is IMAppletMessageContent) {
        content as IMAppletMessageContent
    } else {
        null
    }

    val meetingMessage = if (chatType == 14 && content is IMMeetingMessageContent) {
        content as IMMeetingMessageContent
    } else null

    val atMessage = if (chatType == 15) {
        content as? IMAtMessageContent
    } else {
        null
    }
    val atUidMessage = if (chatType == 18 && content is IMUidTextMessageContent) {
        content as IMUidTextMessageContent
    } else {
        null
    }

    val revokeMessage = if (chatType == 81 && content is IMRevokeMessageContent) {
        content as IMRevokeMessageContent
    } else {
        null
    }

    val momentMessage = if (chatType == 10 && content is IMMomentMessageContent) {
        content as IMMomentMessageContent
    } else {
        null
    }

    val locationMessage = if (chatType == 13 && content is IMLocationMessageContent) {
        content as IMLocationMessageContent
    } else {
        null
    }

    val cardMessage = if (chatType == 19 && content is IMCardMessageContent) {
        content as IMCardMessageContent
    } else {
        null
    }

    // Items with a color use it, items without one use the theme card color, and a null list gives
    // an empty spannable.
    val spanText = if (cardMessage != null) {
        val spanUtils = SpanUtils()
        cardMessage.text?.forEach {
            val color = it.color
            if (color == null || spanUtils.append(it.value ?: "").setForegroundColor(ColorUtils.string2Int(color)) == null) {
                spanUtils
                    .append(it.value ?: "")
                    .setForegroundColor(IMThemeUtils.instance.colorModel.chatDetailHorizontalCardTextColor)
            }
        }
        spanUtils.create()
    } else null

    val notifyMessage = if (chatType == 21) {
        content as? IMNotificationMessageContent
    } else {
        null
    }
    val customMessage = if (chatType == 22) {
        content as? IMCustomMessageContent
    } else {
        null
    }

    // at content counts as translated even with an empty translation, while text content needs a
    // non-empty one.
    val isTranslation = when (val messageContent = content) {
        is IMTextMessageContent -> !TextUtils.isEmpty(messageContent.translation) && messageContent.isTranslationHide == 0
        is IMAtMessageContent -> messageContent.translation != null && messageContent.isTranslationHide == 0
        else -> false
    }
    val translation = (content as? IMTextMessageContent)?.translation
    val atTranslation = (content as? IMAtMessageContent)?.translation
    val translateStatus = when (val messageContent = content) {
        is IMTextMessageContent -> messageContent.translateStatus
        is IMAtMessageContent -> messageContent.translateStatus
        else -> 0
    }


    val quoteVo = extra?.let {
        IMQuoteMessageVo().apply {
            mids = it.mids
        }
    }
    // messageBody is the unrendered digest, so emoji codes stay as plain text in drafts.
    val lastMessage = IMMessageVo(
        messageId = messageId,
        messageBody = textSb,
        createTime = serverTime,
        sendTime = sendTime,
        displayTime = displayTime,
        isOutMessage = isMine,
        imAttachment = attachment,
        textMessageContent = beanTextMessageContent,
        virtualCurrencyTransferMessageContent = virtualTransferMessage,
        imRedPacketMessageContent = redPacketMessageContent,
        imRedPacketCenterMessageContent = redPacketCenterMessageContent,
        imPayMessageContent = payMessageContent,
        callRecords = mediaContent,
        imAtMessageContent = atMessage,
        imUidTextMessageContent = atUidMessage,
        imLocationMessageContent = locationMessage,
        momentMessage = momentMessage,
        cardMessage = cardMessage,
        customMessageContent = customMessage,
        notificationMessageContent = notifyMessage,
        status = (status ?: IMMessageStatus.Sending).value(),
        messageType = chatType,
        uid = sender,
        isTranslate = isTranslation,
        translateContent = translation,
        translateAtContent = atTranslation,
        translateStatus = translateStatus,
        quoteMessageVo = quoteVo,
        miniAppMessage = appletMessage,
        imMeetingMessageContent = meetingMessage,
        cardMessageSpannable = spanText,
        imRevokeMessageContent = revokeMessage,
        mid = mid,
        amid = amid,
        chatId = chatId,
        aChatId = aChatId,
        action = action,
        isLocalSend = isLocalSend,
        onlyTwo = onlyTwo,
        deleteStatus = 1
    )
    // The type 20 pass parses the raw digest. Any parse failure or missing color or id attribute
    // falls back to the unknown-message string.
    if (chatType == 20) {
        val uidA = content as? IMUidTextMessageContentA
        uidA?.apply {
            try {
                val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader("<resources>${textSb}</resources>")))
                val childNodes = doc.childNodes.item(0).childNodes
                val spansBuilder = SpanUtils()
                val ids = ArrayList<String>()
                for (i in 0 until childNodes.length) {
                    val node = childNodes.item(i)
                    if (node.nodeName == "a") {
                        val color = node.attributes.getNamedItem("color").nodeValue
                        val id = node.attributes.getNamedItem("id").nodeValue
                        ids.add(id)
                        spansBuilder
                            .append(node.textContent)
                            .setForegroundColor(ColorUtils.string2Int(color))
                            .setClickSpan(ColorUtils.string2Int(color), false) {
                                // The link's position among ids selects the click listener when
                                // the span is tapped, not when it is built.
                                val index = ids.indexOf(id)
                                val listener = lastMessage.clicks.getOrNull(index)
                                listener?.onClick(lastMessage.amid, temId ?: "", id)
                            }
                    } else {
                        spansBuilder.append(node.textContent)
                    }
                }
                lastMessage.uidTextMessageA = spansBuilder.create()
            } catch (e: Exception) {
                lastMessage.uidTextMessageA = SpannableStringBuilder(StringUtils.getString(R.string.unknown_message))
            }
        }
    }

    return lastMessage
}
