/*
 * Union of selectors. OR appends to this same list, and AND wraps this in a MultiSelector.
 * Selecting returns everything if any member is select-all, otherwise the de-duplicated union of
 * all member results.
 */
package com.im.sdk.view.selector

import com.im.sdk.IMSdk

class CombineSelector(private val selectors: MutableList<Selector>) : Selector() {
    override fun and(selector: Selector): Selector = MultiSelector(mutableListOf(this, selector))


    override fun isAll(): Boolean {
        for (selector in selectors) {
            if (selector.isAll()) return true
        }
        return false
    }

    override suspend fun select(imContext: IMSdk.IMSDKContext): List<String> {
        return if (isAll()) {
            SelectAll().select(imContext)
        } else {
            // Folding into a set drops ids picked by several members, and the first occurrence
            // keeps its order.
            selectors.fold(setOf<String>()) { set, selector ->
                (set + selector.select(imContext))
            }.toList()
        }
    }

    override fun or(selector: Selector): Selector {
        // Mutates and returns this instance, so other holders of it see the added selector too.
        return this.apply {
            this.selectors.add(selector)
        }
    }


}
