/*
 * Runs a keyword search over the messages of one chat through an ordered list of search sources,
 * and reports each source's results to a delegate as they arrive. The keywords are normalised and
 * spaced before any source sees them. A call made within 100 ms of the previous search is held
 * back until that window has passed. Results already reported by an earlier source are removed
 * from later ones.
 */
package com.im.sdk.logic.manager

import android.util.Log
import com.im.sdk.IMSdk
import com.im.sdk.db.dao.IMMessageSearchInChatDb
import com.im.sdk.dto.ChatMessageContentDto
import com.im.sdk.logic.search.ISelectSearch
import kotlinx.coroutines.delay

class IMChatMessageSearchLogic(
    var IChatMessageSearchList: List<ISelectSearch<ChatMessageContentDto>>,
    val imContext: IMSdk.IMSDKContext
) {

    companion object {
        fun createSearchMessageInChat(
            chatId: String,
            imContext: IMSdk.IMSDKContext
        ): IMChatMessageSearchLogic {
            val iChatMessageSearch = IMMessageSearchInChatDb(chatId, imContext)
            return IMChatMessageSearchLogic(listOf(iChatMessageSearch), imContext)
        }
    }

    private var previousTimeStamp = 0L
    private val TAG = "ChatMessageSearchLogic"

    suspend fun search(
        keywords: String,
        index: Int,
        comparator: Comparator<ChatMessageContentDto>? = null,
        callback: IMSdk.ImSearchDelegate<ChatMessageContentDto>
    ) {
        val timeout = 100L
        val now = System.currentTimeMillis()
        // wait out the rest of the timeout for searches fired again within it
        if (previousTimeStamp != 0L && now - previousTimeStamp <= timeout) delay(timeout - (now - previousTimeStamp))
        val searchKey = IMFtsSearchLogic.formatSearchKey(keywords)
        val formatKeyword = IMFtsSearchLogic.addSpaceToCharacters(searchKey)
        // Set when a search proceeds.
        previousTimeStamp = System.currentTimeMillis()
        val all = ArrayList<ChatMessageContentDto>()
        try {
            for (user in IChatMessageSearchList) {
                var result = user.search(formatKeyword) ?: mutableListOf()
                if (all.isNotEmpty()) {
                    // Duplicates are removed by the DTO's equality, so this only works as far as
                    // ChatMessageContentDto defines equals.
                    result = (result - all.toSet()).toMutableList()
                }
                if (comparator != null) {
                    result.sortWith(comparator)
                }
                callback.progress(index, result)
                Log.w(TAG, "search: result size = ${result.size}")
                all.addAll(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onError()
        }
        delay(50L)
        callback.onFinish()
    }


}
