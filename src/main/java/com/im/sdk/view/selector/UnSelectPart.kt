/*
 * Selects every conversation id except those of the excluded chats. Each public id goes through
 * ChatId.create with the account key, and the result filters SelectAll's list; and/or wrap this
 * with another selector.
 */
package com.im.sdk.view.selector

import com.im.sdk.IMSdk
import com.im.sdk.db.cache.getAk
import com.im.sdk.id.ChatId

/**
 * Every conversation but those of the listed chats (their public ids).
 */
class UnSelectPart(private val unPartList: List<String>) : Selector() {

    fun getUnPartList(): List<String> = unPartList

    override suspend fun select(imContext: IMSdk.IMSDKContext): List<String> {
        val ak = getAk(imContext)
        // A set gives constant-time membership tests, and duplicate ids collapse.
        val excluded = unPartList.map { ChatId.create(it, ak) }.toSet()
        return SelectAll().select(imContext).filter { it !in excluded }
    }

    override fun and(selector: Selector): Selector {
        return MultiSelector(mutableListOf(this, selector))
    }

    override fun or(selector: Selector): Selector {
        return CombineSelector(mutableListOf(this, selector))
    }

    /**
     * No exclusions leaves SelectAll's full result.
     */
    override fun isAll(): Boolean {
        return unPartList.isEmpty()
    }
}
