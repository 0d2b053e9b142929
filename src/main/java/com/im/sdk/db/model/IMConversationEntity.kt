/*
 * Holds a mutable conversation record whose identity is chatId alone. equals and hashCode ignore
 * every other field, so two entries with the same chatId match in sets and maps even when their
 * content, counters or flags differ.
 */
package com.im.sdk.db.model

/**
 * The index and sequence fields default to -1, while lastBrowseIndex and initCount default to 0.
 * copy is still generated and keeps chatId unless it is overridden.
 */
data class IMConversationEntity(
        var chatId: String = "",
        var aChatId: String = "",
        var uid: String? = "",
        var name: String? = null,
        var avatar: String? = null,
        var marker: String? = null,
        var subName: String? = null,
        var type: Int? = 1,
        var content: String? = "",
        var isMute: Int? = null,
        var isTop: Int? = null,
        var topTime: Long? = 0L,
        var timeStamp: Long? = 0,
        var lastMid: String? = null,
        var lastMessageIndex : Long ?= -1,
        var hideSequence: Long? = -1,
        var isExistInGroup : Int ?= 0 , //该群 自己是否还在
        var lastBrowseIndex : Long ?= 0,
        var initCount : Int ?= 0,
        var onlyTwo : Int ?= 1,
        var maxMessageIndex : Long ?= -1,
        var maxMessageSequence:Long ?= -1,
        var tseq:Long ?= -1
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals an
        // IMConversationEntity.
        if (other?.javaClass != IMConversationEntity::class.java) return false
        other as IMConversationEntity
        if(chatId != other.chatId) return false
        return true
    }

    /**
     * Hashes only chatId to stay consistent with equals. Changing chatId while the entity is
     * stored in a HashSet or used as a HashMap key makes it unreachable.
     */
    override fun hashCode(): Int {
       return chatId.hashCode()
    }

    override fun toString(): String {
        return "IMConversationEntity(chatId=$chatId, aChatId=$aChatId, uid=$uid, name=$name, avatar=$avatar, marker=$marker, subName=$subName, type=$type, content=$content, isMute=$isMute, isTop=$isTop, topTime=$topTime, timeStamp=$timeStamp, lastMid=$lastMid, lastMessageIndex=$lastMessageIndex, hideSequence=$hideSequence, isExistInGroup=$isExistInGroup, lastBrowseIndex=$lastBrowseIndex, initCount=$initCount, onlyTwo=$onlyTwo, maxMessageIndex=$maxMessageIndex, maxMessageSequence=$maxMessageSequence, tseq=$tseq)"
    }


}
