/*
 * Reads and writes small settings through MMKV. Per-context values go to the context's own store;
 * if that store is null, writes are dropped and the exclude set comes back empty. The map key and
 * icon URL live in a shared store with id IMSDK, opened in single-process mode.
 */
package com.im.sdk.db.cache

import com.im.common.toJsonArray
import com.im.sdk.IMSdk.IMSDKContext
import com.tencent.mmkv.MMKV

//保存ak
fun saveAk(ak: String, imContext: IMSDKContext) {
    imContext.mmkv?.encode(KEY_AK, ak)
}

//获取ak
fun getAk(imContext: IMSDKContext): String {
    return imContext.space.ak
}

//获取要排除的会话ids
fun getExcludeChatIds(imContext: IMSDKContext): MutableSet<String> {
    return imContext.mmkv?.decodeStringSet("json_exclude_chatIds") ?: mutableSetOf()
}

//设置要排除的会话ids
fun setExcludeChatIds(chatIds: Set<String>, imContext: IMSDKContext) {
    imContext.mmkv?.encode("json_exclude_chatIds", toJsonArray(chatIds).toString())
}

fun saveMapKey(key: String) {
    MMKV.mmkvWithID("IMSDK", MMKV.SINGLE_PROCESS_MODE).encode("str_map_key", key)
}

fun getMapKey(): String {
    // The MMKV default and the elvis both fall back to an empty string, so callers never get null.
    return MMKV.mmkvWithID("IMSDK", MMKV.SINGLE_PROCESS_MODE).decodeString("str_map_key", "") ?: ""
}

fun saveMapIconUrl(iconUrl: String) {
    MMKV.mmkvWithID("IMSDK", MMKV.SINGLE_PROCESS_MODE).encode("str_map_icon_url", iconUrl)
}

fun getMapIconUrl(): String {
    return MMKV.mmkvWithID("IMSDK", MMKV.SINGLE_PROCESS_MODE).decodeString("str_map_icon_url", "")
        ?: ""
}

/**
 * MMKV key under which saveAk writes the value.
 */
private const val KEY_AK = "str_ak"
