/*
 * Stores the chosen language code under the key "lang" in the "IMSDK" MMKV store, and the language
 * checks read it back from there on each call. Only the fallback default lives in memory.
 */
package com.im.sdk.logic.util

import com.im.sdk.constant.enums.LanguageType
import com.tencent.mmkv.MMKV

internal object IMLanguageUtil {
    private var language: String = LanguageType.English.value
    const val LANGUAGE_ID_ZH = "zh"
    const val LANGUAGE_ID_IN = "in"
    const val LANGUAGE_ID_ZH_HK = "zh-HK"
    const val LANGUAGE_ID_ZH_TW = "zh-TW"

    @JvmStatic
    fun isChina(): Boolean {
        val language = getCurrentLanguage()
        return language == "cn" || language == "zh-hant"
    }



    @JvmStatic
    fun isTurkey(): Boolean {
        return getCurrentLanguage() == "tr"
    }

    fun getCurrentLanguage(): String {
        val mmkv = MMKV.mmkvWithID("IMSDK", MMKV.SINGLE_PROCESS_MODE)
        val lang = mmkv.decodeString("lang", language)
        // If nothing is stored, this returns the default in language. A stored "in" comes back as
        // "id", so setCurrentLanguage("in") followed by getCurrentLanguage() gives "id".
        return if (lang == "in") {
            "id"
        } else {
            lang
        }
    }

    fun setCurrentLanguage(lang: String) {
        MMKV.mmkvWithID("IMSDK", MMKV.SINGLE_PROCESS_MODE).encode("lang", lang)
    }


}
