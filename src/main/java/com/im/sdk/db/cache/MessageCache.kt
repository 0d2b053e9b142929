package com.im.sdk.db.cache

import com.blankj.utilcode.util.GsonUtils
import com.im.common.toJson
import com.im.sdk.IMSdk.IMSDKContext

/**
 * The user's message sync cursor and default browse position, kept in the context's mmkv.
 */
object MessageCache {

    internal fun saveMessageMaxSequence(sequence: Long, imContext: IMSDKContext) {
        imContext.mmkv?.encode("message_max_sequence", sequence)
    }

    /**
     * Returns 0 when never stored or when the context has no mmkv.
     */
    internal fun getMessageMaxSequence(imContext: IMSDKContext): Long {
        return imContext.mmkv?.decodeLong("message_max_sequence", 0L) ?: 0L
    }

    internal fun saveMessageDefaultBrowseSequence(index: MessageDefaultBrowseIndex, imContext: IMSDKContext) {
        imContext.mmkv?.encode("json_message_default_browse_sequence", index.toJson().toString())
    }

    /**
     * Returns null when never stored or when the context has no mmkv.
     */
    internal fun getMessageDefaultBrowseSequence(imContext: IMSDKContext): MessageDefaultBrowseIndex? {
        val json = imContext.mmkv?.decodeString("json_message_default_browse_sequence", null) ?: return null
        return GsonUtils.fromJson(json, MessageDefaultBrowseIndex::class.java)
    }
}
