package com.im.sdk.logic.search

/**
 * 输入关键字搜索
 */
interface ISelectSearch<T> {

    /**
     * 搜索
     * 按键搜索东东
     * @param keywords 关键字
     * @return 返回真实数据
     */
    suspend fun search(keywords: String?): MutableList<T>?
}
