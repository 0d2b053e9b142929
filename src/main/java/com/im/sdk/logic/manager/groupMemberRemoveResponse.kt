/*
 * Deletes group members by id from the user database, turning the outcome into a success or a
 * wrapped failure.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

suspend fun groupMemberRemoveResponse(needRemoveMemberIds: List<String>,imContext: IMSdk.IMSDKContext): ResponseResult<Any> {
    return try {
        // An empty id list returns success without opening the database.
        if (needRemoveMemberIds.isEmpty()) {
            return ResponseResult.Success(Any())
        }
        getIMDataBase(imContext.userDbQueue).groupMemberDao().deleteGroupMembersByIds(needRemoveMemberIds)
        return ResponseResult.Success(Any())
    }catch(ex:Exception){
        // Any exception from opening the database or deleting is printed, and its message becomes
        // an IMException failure.
        ex.printStackTrace()
        ResponseResult.Failure(IMException(ex.message))
    }
}
