/*
 * Entry points that build the basic selectors, which callers then combine with the and/or infix
 * operators. unPartOf defaults to an empty exclusion list.
 */
package com.im.sdk.view.selector

object SelectorFactory {
    /**
     * 全选
     */

    fun allOf(): Selector = SelectAll()

    /**
     * 选中查询
     */

    fun partOf(partList: List<String>): Selector = SelectPart(partList)

    /**
     * 排除查询
     */

    fun unPartOf(unPartList: List<String> = emptyList()): Selector = UnSelectPart(unPartList)

    /**
     * 时间查询
     */
    fun selectTime(from: Time, to: Time): Selector = RecentTimeSelector(from, to)
}
