/*
 * Selects every chat id from the conversation DAO, with a null result treated as empty.
 */
package com.im.sdk.view.selector

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

class SelectAll : Selector() {

    override suspend fun select(imContext: IMSdk.IMSDKContext): List<String> {
        val dao = imContext.userDbQueue.getIMDataBase().conversationDao()
        return dao.queryAllChatIds() ?: arrayListOf()
    }


    /**
     * MultiSelector skips this member because isAll is true.
     */
    override fun and(selector: Selector): Selector {
        return MultiSelector(mutableListOf(this, selector))
    }

    override fun isAll(): Boolean {
        return true
    }

    /**
     * OR with anything stays select-all, so the argument is dropped.
     */
    override fun or(selector: Selector): Selector {
        return this
    }


}
