/*
 * Turns a chat's stored attachment, image/video and voice messages into view objects for resource
 * lists, reading the raw messages from the IMMessageManager singleton. Each getter returns an
 * empty list when the chat id is empty or the query finds nothing, and otherwise copies ids and
 * times into a new object per message and puts the content's objectId, bucketId and fileType into
 * a FileVo. The image/video getter also inserts header entries wherever the month changes. Voice
 * playback listeners are registered through EventCenter, and callers reach the manager only
 * through the lazily created shared instance.
 */
package com.im.sdk.logic.manager

import androidx.lifecycle.LifecycleOwner

import com.im.common.db.event.EventCenter
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.IMSdk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.event.VoicePlayEvent
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.content.IMImageMediaMessageContent
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.content.IMVoiceMediaMessageContent
import com.im.sdk.view.time.IMDateUtils
import com.im.sdk.view.vo.FileMessageResourceVoIM
import com.im.sdk.view.vo.IMMediaMessageResourceVoIM
import com.im.sdk.view.vo.VoiceMessageResourceVoIM

/**
 * The constructor is private, so the only instance comes from getInstance in the companion object.
 */
class IMMessageResourceManager private constructor() {


    // 添加语音播放回调
    fun addVoicePlayCallback(lifecycleOwner:LifecycleOwner?,callback: VoicePlayEvent.VoicePlayListener):EventCenter<VoicePlayEvent>{
        // Wraps the listener in a VoicePlayEvent observer and adds it to the EventCenter tied to
        // the given lifecycle owner, which may be null, then returns that EventCenter to the
        // caller.
        return EventCenter.handle(lifecycleOwner).addCallback(VoicePlayEvent().observe(callback))
    }
    /**
     * 媒体资源
     */
    suspend fun getAttachmentMessageResource(chatId:String,imContext: IMSdk.IMSDKContext):List<FileMessageResourceVoIM>{
        // Only a zero-length id stops here; an id made of spaces still goes on to the query.
        if (chatId.isEmpty()){
            return arrayListOf()
        }
        val result = IMMessageManager.getInstance().getAttachmentMessage(chatId,imContext)
        if (result.isEmpty()){
            return arrayListOf()
        }
        val currentUserId = getShareUserId(imContext)
        return result.map { message ->
            FileMessageResourceVoIM().also { resourceVoIM ->
                with(resourceVoIM){
                    this.chatId = message.chatId
                    this.mid = message.mid
                    // A blank amid or aChatId falls back to the message's own mid or chatId, so
                    // amid "" with mid "m1" gives "m1".
                    this.amid = message.amid.ifBlank { message.mid }
                    this.aChatId = message.aChatId.ifBlank { message.chatId }
                    this.type = message.type
                    this.timeStamp = message.displayTime
                    this.messageId = message.messageId
                    // Messages sent by the current user show serverTime, while messages from
                    // others show sendTime.
                    this.showTime = if (message.sender == currentUserId){
                        message.serverTime
                    }else{
                        message.sendTime
                    }
                    // An unchecked cast, so any message whose content is not attachment content
                    // throws ClassCastException and ends the whole mapping.
                    val messageContent = message.content as IMAttachmentMediaMessageContent
                    val fileVO = FileVo()
                    with(fileVO){
                        // The stored object is found by objectId, which is kept in FileVo.text,
                        // together with bucketId.
                        this.text = messageContent.objectId
                        this.bucketId = messageContent.bucketId
                        this.fileType = messageContent.fileType
                    }
                    // A null name becomes an empty string and a null size becomes 0.
                    this.fileName = messageContent.name ?: ""
                    this.size = messageContent.size ?: 0
                    this.fileVo = fileVO
                }
            }
        }.toList()
    }
    /**
     * 图片，视频资源
     */
    suspend fun getMediaMessageResource(chatId:String,imContext: IMSdk.IMSDKContext):List<IMMediaMessageResourceVoIM>{
        // Holds both message entries and month headers, which are built with the true constructor
        // flag.
        val results = mutableListOf<IMMediaMessageResourceVoIM>()
        if (chatId.isEmpty()){
            return results
        }
        val result = IMMessageManager.getInstance().getMediaMessages(chatId,imContext)
        if (result.isEmpty()){
            return results
        }
        val currentUserId = getShareUserId(imContext)
        result.forEachIndexed { index, message ->
            if (index > 0){
                // A header goes in only where a message's displayTime is in a different month from
                // the message before it, and it carries the later message's time. For March,
                // March, April the final list is header(March), m1, m2, header(April), m3 once the
                // first header is added below.
                if (!IMDateUtils.isSameMonth(message.displayTime,result[index-1].displayTime)){
                    results.add(IMMediaMessageResourceVoIM(true).also {
                        it.timeStamp = message.displayTime
                    })
                }
            }
            results.add(IMMediaMessageResourceVoIM().also { resourceVoIM ->
                with(resourceVoIM){
                    this.chatId = message.chatId
                    this.mid = message.mid
                    this.amid = message.amid.ifBlank { message.mid }
                    this.aChatId = message.aChatId.ifBlank { message.chatId }
                    this.type = message.type
                    this.timeStamp = message.displayTime
                    this.messageId = message.messageId
                    this.showTime = if (message.sender == currentUserId){
                        message.serverTime
                    }else{
                        message.sendTime
                    }
                    // 类型 2 为图片，其余按视频处理
                    if (message.type == 2){
                        val messageContent = message.content as IMImageMediaMessageContent
                        val fileVO = FileVo()
                        with(fileVO){
                            this.text = messageContent.objectId
                            this.width = messageContent.width
                            this.height = messageContent.height
                            this.bucketId = messageContent.bucketId
                            this.fileType = messageContent.fileType
                        }
                        this.fileVo = fileVO
                    }else{
                        // Every type other than 2 is cast as video content, so any other content
                        // type throws here.
                        val messageContent = message.content as IMVideoMediaMessageContent
                        val fileVO = FileVo()
                        with(fileVO){
                            this.text = messageContent.objectId
                            this.bucketId = messageContent.bucketId
                            this.fileType = messageContent.fileType
                        }
                        this.fileVo = fileVO
                        // Every poster field is read through safe calls, so a video without a
                        // poster still gets a posterVo, with null text and bucket and a width and
                        // height of 0.
                        this.posterVo = FileVo().also {
                            it.text = messageContent.poster?.objectId
                            it.width = messageContent.poster?.width?.toInt() ?: 0
                            it.height = messageContent.poster?.height?.toInt() ?: 0
                            it.bucketId = messageContent.poster?.bucketId
                            it.fileType = messageContent.poster?.fileType
                        }
                        // A null duration becomes 0.
                        this.duration = messageContent.duration ?: 0
                    }
                }
            })
        }
        // The list cannot be empty here, because result is non-empty and each message adds one
        // entry. Index 0 is therefore the first message, whose time is used for the opening header
        // that the loop never adds.
        val firstMessage = results[0]
        results.add(0,IMMediaMessageResourceVoIM(true).also { it.timeStamp = firstMessage.timeStamp })
        return results
    }
    /**
     * 语音资源
     */
    internal suspend fun getVoiceMessageResource(chatId:String,imContext: IMSdk.IMSDKContext):List<VoiceMessageResourceVoIM>{
        if (chatId.isEmpty()){
            return arrayListOf()
        }
        val result = IMMessageManager.getInstance().getVoiceMessage(chatId,imContext)
        if (result.isEmpty()){
            return arrayListOf()
        }
        val currentUserId = getShareUserId(imContext)
        return result.map { message ->
            VoiceMessageResourceVoIM().also { resourceVoIM ->
                with(resourceVoIM){
                    this.chatId = message.chatId
                    this.mid = message.mid
                    this.amid = message.amid.ifBlank { message.mid }
                    this.aChatId = message.aChatId.ifBlank { message.chatId }
                    this.type = message.type
                    this.timeStamp = message.displayTime
                    this.messageId = message.messageId
                    this.showTime = if (message.sender == currentUserId){
                        message.serverTime
                    }else{
                        message.sendTime
                    }
                    val messageContent = message.content as IMVoiceMediaMessageContent
                    val fileVO = FileVo()
                    with(fileVO){
                        this.text = messageContent.objectId
                        this.bucketId = messageContent.bucketId
                        this.fileType = messageContent.fileType
                    }
                    // A null sender is stored as an empty string.
                    this.senderUid = message.sender ?: ""
                    // The voice duration is taken from the content's size field, with null giving
                    // 0.
                    this.duration = messageContent.size ?: 0
                    this.fileVo = fileVO

                }
            }
        }.toList()
    }
    companion object{
        /**
         * The first check skips the lock once an instance exists. The second check, inside the
         * block synchronized on the companion object, makes threads that waited for the lock use
         * the instance already created instead of building another.
         */
        fun getInstance(): IMMessageResourceManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = IMMessageResourceManager()
                    }
                }
            }
            return instance!!
        }

        private var instance: IMMessageResourceManager?=null
    }
}
