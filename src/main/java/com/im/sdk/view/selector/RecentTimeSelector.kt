/*
 * Selects conversation ids from the conversation DAO between two Time timestamps, treating null as
 * empty. AND and OR wrap it in a MultiSelector or CombineSelector.
 */
package com.im.sdk.view.selector

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

/**
 * 根据时间查询
 */
class RecentTimeSelector(private val from: Time, private val to: Time) : Selector() {
    /**
     * Captured at construction. isAll needs to's timestamp to equal this exactly, so now() can
     * align it.
     */
    private var NOW_TIMESTAMP = System.currentTimeMillis()
    /**
     * isAll also requires from to be at or before this value.
     */
    var START_TIMESTAMP = 1487659853000



    override fun and(selector: Selector): Selector {
        return MultiSelector(mutableListOf(this, selector))
    }

    override fun or(selector: Selector): Selector {
        return CombineSelector(mutableListOf(this, selector))
    }

    override suspend fun select(imContext: IMSdk.IMSDKContext): List<String> {

        val fromTimeStamp = from.timesStamp
        val toTimeStamp = to.timesStamp

        val dao = imContext.userDbQueue.getIMDataBase().conversationDao()
        return dao.queryConversationIds(fromTimeStamp, toTimeStamp) ?: listOf()
    }

    fun getFrom() = from

    fun getTo() = to

    override fun isAll(): Boolean {
        return (this.from.timesStamp <= START_TIMESTAMP
                && this.to.timesStamp == NOW_TIMESTAMP)
    }

    fun now(l: Long) {
        this.NOW_TIMESTAMP = l
    }
}
