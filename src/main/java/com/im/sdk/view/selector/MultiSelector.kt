/*
 * Intersection of selectors. Members reporting isAll are skipped, and UnSelectPart members pool
 * their ids as exclusions. The remaining members are intersected in order. OR wraps this in a
 * CombineSelector, and AND nests it inside a new MultiSelector.
 */
package com.im.sdk.view.selector

import com.im.sdk.IMSdk
import com.im.sdk.db.cache.getAk
import com.im.sdk.id.ChatId

class MultiSelector(private val selectors: List<Selector>) : Selector() {
    override fun and(selector: Selector): Selector {
        return MultiSelector(mutableListOf(this, selector))
    }

    /**
     * True only when every member is select-all, and also when the list is empty.
     */
    override fun isAll(): Boolean {
        for (selector in selectors) {
            if (!selector.isAll()) {
                return false
            }
        }
        return true
    }

    override fun or(selector: Selector): Selector {
        return CombineSelector(mutableListOf(this, selector))
    }

    override suspend fun select(imContext: IMSdk.IMSDKContext): List<String> {
        val ak = getAk(imContext)
        // An empty member list selects nothing.
        if (this.selectors.isEmpty()) {
            return arrayListOf()
        }

        var accum: Set<String> = setOf()
        var unPartSelector: MutableSet<String> = mutableSetOf()
        var shouldSet = true
        var isCountAll = false

        for (selector in selectors) {
            if (selector.isAll()) continue
            if (selector is UnSelectPart) {
                unPartSelector.addAll(selector.getUnPartList())
                continue
            }
            // Marks that at least one member actually restricts the result.
            isCountAll = true
            // The first restricting member seeds accum, because intersecting with the initial
            // empty set would always stay empty.
            if (shouldSet) {
                accum = selector.select(imContext).toSet()
                shouldSet = false
                continue
            }
            accum = accum.intersect(selector.select(imContext).toSet())
        }

        if (isCountAll) {
            // Exclusions are raw ids, so they are converted with ak before subtracting. For
            // example, accum {A,B} minus an exclusion converting to A gives [B].
            val part = unPartSelector.map { ChatId.create(it, ak) } // 全选这部分要转id
            return (accum - part.toSet()).toList()
        } else {
            // Only select-all and exclusion members remain, so this delegates to one UnSelectPart
            // over the pooled ids, or selects all if there are none.
            return if (unPartSelector.isNotEmpty()) {
                UnSelectPart(unPartSelector.toList()).select(imContext)
            } else {
                SelectAll().select(imContext)
            }
        }
    }


}
