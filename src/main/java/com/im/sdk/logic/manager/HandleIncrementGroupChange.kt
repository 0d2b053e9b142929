/*
 * Applies incremental group changes through two overloads. One refreshes user records for the
 * changed uids. The other removes and upserts group members concurrently and combines both results
 * into one.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.sdk.IMSdk
import com.im.sdk.db.result.IMGroupMemberBasicResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal fun handleIncrementGroupChange(refreshUids: Set<String>, imContext: IMSdk.IMSDKContext) {
    // 刷新用户
    IMUserManager.refreshUserList(refreshUids.toList(), imContext)

}

suspend fun handleIncrementGroupChange(needRemoveMemberIds: List<String>,imContext: IMSdk.IMSDKContext,needUpsertMembers: List<IMGroupMemberBasicResult>):ResponseResult<Any>{
    return coroutineScope{
        val rm = async { groupMemberRemoveResponse(needRemoveMemberIds,imContext)}
        val up = async { groupMemberUpdateResponse(needUpsertMembers, imContext) }
        val rmResult = rm.await()
        val upResult = up.await()
        // Only when both halves return Success does the call succeed; otherwise it returns a
        // generic failure.
        if(rmResult is ResponseResult.Success && upResult is ResponseResult.Success){
          ResponseResult.Success(Any())
        }else{
            ResponseResult.Failure(IMException.common())
        }
    }
}
