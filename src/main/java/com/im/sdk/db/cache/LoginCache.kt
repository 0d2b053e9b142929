/*
 * Caches conversation ids and the shared account record for a context. The ids sit in one
 * process-wide list tagged with its owning context and are mirrored as JSON in that context's
 * MMKV, so repeated reads skip parsing. Account lookups fill imContext.me from the share database
 * DAO, and setters update both the table and that field.
 */
package com.im.sdk.db.cache

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.im.common.stringListToJson
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.getShareDataBase
import com.im.sdk.db.model.IMShareMeModel

/**
 * 设置缓存会话id
 */
fun setConversationCache(set: Set<String>?, imContext: IMSDKContext) {
    // Null or empty input returns early and leaves both the in-memory list and the stored JSON as
    // they were; clearConversationCache is the way to empty them.
    if (set.isNullOrEmpty()) {
        return
    }
    mCacheConversationsList = set.toMutableList()
    mCacheConversationsOwner = imContext
    imContext.mmkv?.encode("ConversationCache", stringListToJson(set.toMutableList()))
}

//对外提供获取会话ids的方法
fun getConversationCache(imContext: IMSDKContext): MutableSet<String> {
    // The memory copy is used only when this exact context instance owns it and it is non-empty;
    // otherwise the stored JSON is read and the list is reloaded.
    if (mCacheConversationsOwner === imContext && mCacheConversationsList.isNotEmpty()) {
        return mCacheConversationsList.toMutableSet()
    }
    val str = imContext.mmkv?.decodeString("ConversationCache", null) ?: return mutableSetOf()
    if (str.isEmpty()) {
        return mutableSetOf()
    }
    mCacheConversationsOwner = imContext
    try {
        val gson = Gson()
        val list: List<String>? = GsonUtils.fromJson(str, GsonUtils.getListType(String::class.java))
        mCacheConversationsList = list?.toMutableList() ?: mutableListOf()
        return mCacheConversationsList.toMutableSet()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Reached only after a parse failure: the cache resets to empty while still owned by this
    // context.
    mCacheConversationsList = mutableListOf()
    return mCacheConversationsList.toMutableSet()
}

fun clearConversationCache(imContext: IMSDKContext) {
    // The owner is kept, so a later read from this context finds an empty list, then the empty
    // stored string, and returns an empty set.
    mCacheConversationsList.clear()
    imContext.mmkv?.encode("ConversationCache", "")
}

suspend fun clearShareMe(imContext: IMSDKContext) {
    // 清空数据库表
    getShareDataBase(imContext.shareDbQueue).shareDao().deleteAll()
    imContext.me = null
}


/**
 * One list per process, holding the ids of the context in mCacheConversationsOwner.
 */
private var mCacheConversationsList: MutableList<String> = mutableListOf()

private var mCacheConversationsOwner: IMSDKContext? = null


//  获取账号的数据库账号表对象
suspend fun getShareMe(imContext: IMSDKContext): IMShareMeModel? {
    if (imContext.me as? IMShareMeModel == null) {
        imContext.me = getShareDataBase(imContext.shareDbQueue).shareDao().getMe()
    }
    return imContext.me as? IMShareMeModel
}

//  通过A账号Id获取用户uid
suspend fun getShareUserId(auid: String, imContext: IMSDKContext): String {
    val model = getShareDataBase(imContext.shareDbQueue).shareDao().getMe(auid)
    // Replaces me with the looked-up record, or null when no record matches auid.
    imContext.me = model
    return model?.uid ?: ""

}

//  获取A账号uid
suspend fun getShareAUserId(imContext: IMSDKContext): String {
    return getShareDataBase(imContext.shareDbQueue).shareDao().getMe()?.aUid ?: ""
}


//  获取当前账号uid
suspend fun getShareUserId(imContext: IMSDKContext): String {
    if (imContext.me as? IMShareMeModel == null) {
        imContext.me = getShareDataBase(imContext.shareDbQueue).shareDao().getMe()
    }

    return (imContext.me as? IMShareMeModel)?.uid ?: ""
}


//  保存A账号与uid的对应关系到database
suspend fun setShareUser(auid: String, uid: String, imContext: IMSDKContext) {
    val accountModel = IMShareMeModel()
    accountModel.uid = uid
    accountModel.aUid = auid
    getShareDataBase(imContext.shareDbQueue).shareDao().insertMe(accountModel)
    imContext.me = accountModel
}
