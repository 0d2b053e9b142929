/*
 * Selects an explicit id list, converting each id with ChatId.create and the key from getAk. It
 * never counts as select-all.
 */
package com.im.sdk.view.selector

import com.im.sdk.IMSdk
import com.im.sdk.db.cache.getAk
import com.im.sdk.id.ChatId

class SelectPart(val partList: List<String>): Selector() {
    override fun and(selector: Selector): Selector {
        return MultiSelector(mutableListOf(this, selector))
    }

    override fun or(selector: Selector): Selector {
        return CombineSelector(mutableListOf(this, selector))
    }

    override suspend fun select(imContext: IMSdk.IMSDKContext): List<String> {
        val ak = getAk(imContext)
        // The order and duplicates of partList are kept in the result.
        return partList.map { ChatId.create(it, ak) }
    }

    override fun isAll(): Boolean {
       return false
    }

}
