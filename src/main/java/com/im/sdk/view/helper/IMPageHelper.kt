/*
 * Pages through a list of string ids: the first page is the first predictPageSize ids, and each
 * later page holds up to that many ids that come after the caller's last seen id.
 */
package com.im.sdk.view.helper

/**
 * @Description: 分页
 */
internal class IMPageHelper private constructor(private var predictPageSize: Int) {

    companion object {
        const val PAGE_SIZE_FIFTEEN = 15
        /**
         * Each helper keeps one page size, which is 15 unless another is passed.
         */
        fun create(pageSize: Int = PAGE_SIZE_FIFTEEN): IMPageHelper {
            return IMPageHelper(pageSize)
        }
    }

    /*
     * 通过统一唯一id进行分页
     */
    fun loadPage(ids: List<String>?, lastId: String? = ""): List<String> {
        if (ids.isNullOrEmpty()) {
            return mutableListOf()
        }
        val availableSize = if (ids.size < predictPageSize) ids.size else predictPageSize
        return if (lastId.isNullOrBlank()) {
            ids.subList(0, availableSize)
        } else {
            // The page start is found from the first occurrence of lastId, and an id that is not
            // in the list gives an empty page.
            val lastIndex = ids.indexOf(lastId)
            when {
                lastIndex == -1 -> mutableListOf()
                // For 40 ids and size 15, lastId at index 29 gives 29 + 15 >= 40, so the page is
                // the tail 30..39. At index 14 the else branch gives 15..29.
                lastIndex + availableSize >= ids.size -> {
                    if (lastId.isBlank()) {
                        ids.subList(lastIndex, ids.size)
                    } else {
                        ids.subList(lastIndex + 1, ids.size)
                    }
                }
                else -> {
                    if (lastId.isBlank())
                        ids.subList(lastIndex, lastIndex + availableSize + 1)
                    else
                        ids.subList(lastIndex + 1, lastIndex + availableSize + 1)
                }
            }
        }
    }
}
