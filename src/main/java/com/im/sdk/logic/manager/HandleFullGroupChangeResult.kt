/*
 * Refreshes the group list and the member lists for the given chats at the same time. It posts one
 * conversation event only when both refreshes succeed.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.sdk.IMSdk
import com.im.sdk.db.event.IMConversationEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun handleFullGroupChangeResult(
    imContext: IMSdk.IMSDKContext,
    chatIds: List<String>
): ResponseResult<*> {
    return coroutineScope {
        // Both async blocks start before either await, so the two refreshes run concurrently. If
        // either one throws, coroutineScope cancels the other and rethrows.
        val refreshConversationDeferred = async {
            IMConversationApiManager.refreshGroupList(
                chatIds.toSet(),
                true,
                false,
                imContext
            )
        }
        val refreshGroupMembersDeferred = async {
            IMGroupMemberManager.getInstance1().refreshGroupMembers(
                chatIds.toList(),
                imContext
            )
        }

        val refreshConversationResult = refreshConversationDeferred.await()
        val refreshGroupMembersResult = refreshGroupMembersDeferred.await()

        // A non-Success result from either refresh gives a generic failure, and no event is
        // posted.
        return@coroutineScope if (refreshConversationResult is ResponseResult.Success &&
            refreshGroupMembersResult is ResponseResult.Success
        ) {
            imContext.nc.post(
                IMConversationEvent.create(
                    chatIds.toSet()
                )
            )
            ResponseResult.Success(Any())
        } else {
            ResponseResult.Failure(IMException.common())
        }
    }
}
