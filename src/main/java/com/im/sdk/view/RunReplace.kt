/*
 * Swaps the selector that drives the conversation list and then reloads the chat ids. Before that,
 * it logs the selector's class together with the current shared user id. An empty shared user id
 * reports TOKEN_EXPIRE and leaves the selector unchanged.
 */
package com.im.sdk.view

import com.im.common.utils.IMLogUtils
import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.view.selector.Selector

/***
 * 更新消息列表数据源
 */
internal suspend fun IMSdk.IMSDKContext.runReplace(
    model: IMConversationViewModel,
    selector: Selector,
) {
    val shareUid = getShareUserId(this)
    if (shareUid.isEmpty()) {
        model.imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
        return
    }
    IMLogUtils.getInstance().w(
        "IMConversationViewModel", "IMConversationViewModel" +
                " replace" +
                " ========== " +
                "selector = ${selector.javaClass}" +
                " ======== " +
                "uid: $shareUid", true
    )
    // The selector is set before getChatIds, so the reload runs after the view model already holds
    // the new selector.
    model.selector = selector
    model.getChatIds()
}
