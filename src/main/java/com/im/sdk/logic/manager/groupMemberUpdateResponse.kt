/*
 * Inserts or updates group member rows in the user database and returns success or a wrapped
 * failure, never throwing.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.result.IMGroupMemberBasicResult

suspend fun groupMemberUpdateResponse(needUpsertMembers: List<IMGroupMemberBasicResult>,imContext: IMSdk.IMSDKContext): ResponseResult<Any> {
    return try {
        // An empty list returns success without touching the database.
        if (needUpsertMembers.isEmpty()) {
            return ResponseResult.Success(Any())
        }
        getIMDataBase(imContext.userDbQueue).groupMemberDao().upsertGroupMembers(needUpsertMembers)
        return ResponseResult.Success(Any())
    }catch(ex:Exception){
        // Any exception from the upsert is printed, and its message is carried in an IMException
        // failure.
        ex.printStackTrace()
        ResponseResult.Failure(IMException(ex.message))
    }
}
