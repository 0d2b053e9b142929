/*
 * Computes a bit flag for each @-mention message in the chain's batch, recording whether it
 * mentions the current user, everyone, or both. The flag is written into the message entities
 * themselves. The batch is then returned without calling proceed.
 */
package com.im.sdk.logic.intercept

import com.im.sdk.IMSdk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.helper.IMHelper

class IMAtMessageInsertInterceptor(val imContext: IMSdk.IMSDKContext) :
    MessageInsertInterceptor {

    override suspend fun intercept(chain: MessageInsertInterceptor.Chain): List<IMMessageEntity> {
        if (chain is MessageInterceptorChain) {
            val currentUserId = getShareUserId(imContext)
            chain.messageList.forEach { item ->
                // 15 is the @-mention message type
                if (item.type == 15) {
                    val at = IMHelper.getInstance().messageContentFromPayload(
                            item.type ?: 0, item.content
                    )
                    if (at is IMAtMessageContent) {
                        val items = at.items
                        if (!items.isNullOrEmpty()) {
                            // Bit flags: 1 when a "u" item names the current user, 2 when it names
                            // "@_all"; both give 3, neither gives 0.
                            var type = 0
                            items.forEach {
                                if (it.type == "u") {
                                    if (it.value == currentUserId) {
                                        type = type or 1
                                    }
                                    if (it.value == "@_all") {
                                        type = type or 2
                                    }
                                }
                            }

                            // atType is written only when the mention list is non-empty, so a
                            // mention with no items keeps its previous atType.
                            item.atType = type
                        }
                    }
                }

            }

            // Returning without chain.proceed means interceptors after this one are not run for
            // this batch.
            return chain.messageList
        }
        // Any other Chain implementation gets an empty list back.
        return arrayListOf()
    }

}
