package com.im.sdk.logic.manager

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.im.sdk.IMSdk
import com.im.sdk.db.dao.IMSearchLimitMessageDb
import com.im.sdk.db.dao.IMSearchMessageDb
import com.im.sdk.logic.search.ISelectSearch
import com.im.sdk.logic.vo.IMMessageSearchResult
import kotlinx.coroutines.delay
import java.util.Comparator

/**
 * Holds the ordered search sources; both searchMessages overloads query them in list order, so a
 * message found by several sources is credited to the earliest one.
 */
class IMGlobalSearchMessagesLogic private constructor(
    var ISelectSearchList: List<ISelectSearch<IMMessageSearchResult>>,
    val imContext: IMSdk.IMSDKContext
) {

    companion object {
        private const val TAG = "GlobalSearchMessagesLog"

        /**
         * 搜索全部消息
         */
        fun create(imContext: IMSdk.IMSDKContext): IMGlobalSearchMessagesLogic {
            // Full search uses one IMSearchMessageDb source, so the loop runs once and the
            // duplicate removal below is never reached.
            return IMGlobalSearchMessagesLogic(listOf(
                IMSearchMessageDb(imContext)
            ), imContext)
        }

        fun create(limit: Int,imContext: IMSdk.IMSDKContext): IMGlobalSearchMessagesLogic {
            // This limit goes to IMSearchLimitMessageDb and is separate from the limit parameter
            // of the second searchMessages overload.
            return IMGlobalSearchMessagesLogic(listOf(
                IMSearchLimitMessageDb(limit,imContext)
            ), imContext)
        }
    }

    /**
     * 搜索消息
     *
     * @param index 第几次搜索
     */
    suspend fun searchMessages(
        keywords: String,
        index: Int,
        comparator: Comparator<IMMessageSearchResult>? = null,
        callback: IMSdk.ImSearchDelegate<IMMessageSearchResult>
    ) {
        //格式化搜索词
        val searchKey = IMFtsSearchLogic.addSpaceToCharacters(IMFtsSearchLogic.formatSearchKey(keywords))

        //搜索出来的结果集
        val resultList = mutableListOf<IMMessageSearchResult>()
        try {
            // Each source delivers its own batch through progress with the same index, so the
            // caller gets one progress call per source before onFinish.
            for (iSelectSearch in ISelectSearchList) {
                //数据表1搜索匹配结果
                var result = iSelectSearch.search(searchKey) ?: mutableListOf()
                //去掉已经搜索到的结果
                if (resultList.isNotEmpty()) {
                    // Results already delivered by earlier sources are subtracted by equality, so
                    // a repeated message appears only in the first batch that contained it.
                    val list = resultList.toSet()
                    result = result.minus(list).toMutableList()
                }
                //排序
                comparator?.let {
                    // Sorting applies to this batch alone; batches are never merged, so ordering
                    // holds only within each progress call.
                    result.sortWith(it)
                }
                callback.progress(index, result)
                Log.w(TAG, "search: result size = ${result.size}")
                //添加到所有搜索结果中去
                resultList.addAll(result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // This overload calls onError on the current thread and then still falls through to
            // onFinish, so callers receive both.
            callback.onError()
        }

        // Both the success and error paths reach onFinish here, after a 10 ms suspension.
        delay(10)
        callback.onFinish()
    }

    /**
     * 搜索消息
     *
     * @param index 第几次搜索
     * @param limit 限制搜索的总数
     */
    suspend fun searchMessages(
        keywords: String,
        index: Int,
        limit: Int,
        comparator: Comparator<IMMessageSearchResult>? = null,
        callback: IMSdk.ImSearchDelegate<IMMessageSearchResult>
    ) {
        //格式化搜索词
        val searchKey = IMFtsSearchLogic.addSpaceToCharacters(IMFtsSearchLogic.formatSearchKey(keywords))

        //搜索出来的结果集
        val resultList = mutableListOf<IMMessageSearchResult>()
        try {
            for (iSelectSearch in ISelectSearchList) {
                //数据表1搜索匹配结果
                var result = iSelectSearch.search(searchKey) ?: mutableListOf()
                //去掉已经搜索到的结果
                if (resultList.isNotEmpty()) {
                    val list = resultList.toSet()
                    result = result.minus(list).toMutableList()
                }
                //排序
                comparator?.let {
                    result.sortWith(it)
                }
                callback.progress(index, result)
                Log.w(TAG, "search: result size = ${result.size}")
                //添加到所有搜索结果中去
                resultList.addAll(result)
                // 如果查询到指定数量的话，跳出循环
                if (resultList.size > limit){
                    // The check runs after a whole batch is added, so the total can exceed limit:
                    // with limit 20 and batches of 15 and 10, the second batch is delivered in
                    // full (25 total) and later sources are not queried.
                    callback.onFinish()
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Error and finish are posted together to the main thread, and the return skips the
            // onFinish at the end.
            ThreadUtils.runOnUiThread {
                callback.onError()
                callback.onFinish()
            }
            return
        }

        // Reached only when every source was queried without the running total passing limit.
        callback.onFinish()
    }
}
