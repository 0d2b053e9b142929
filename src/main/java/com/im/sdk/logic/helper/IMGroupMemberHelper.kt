/*
 * Builds GroupMemberInfo and UserInfo views of a group member by merging the stored member row
 * with that member's UserInfo. Each merge prefers the user's uid over the row's, takes role and
 * times from the row, and copies the avatar fields from the user. The display name is the group
 * alias unless the user has a remark alias, and it falls back to a user-level name when still
 * empty. Callers reach the lazily created singleton through instance1.
 */
package com.im.sdk.logic.helper

import com.im.sdk.db.model.IMGroupMemberEntity
import com.im.sdk.logic.info.GroupMemberInfo
import com.im.sdk.logic.info.UserInfo

class IMGroupMemberHelper private constructor() {
    companion object {
        private var instance: IMGroupMemberHelper? = null
            get() {
                if (field == null) {
                    synchronized(this) {
                        if (field == null) {
                            field = IMGroupMemberHelper()
                        }
                    }
                }
                return field
            }

        val instance1: IMGroupMemberHelper
            get() = instance!!
    }

    fun convertToGroupMemberInfo(entity: IMGroupMemberEntity?, userInfo: UserInfo?): GroupMemberInfo {
        val groupMemberInfo = GroupMemberInfo(
            groupId = entity?.groupId,
            uid = userInfo?.uid ?: entity?.uid,
            roleType = entity?.role,
            createTime = entity?.createTime,
            adminTime = entity?.adminTime,
        )

        // For example, with remarkAlias "Bob" the group alias is skipped, userName stays null, and
        // the next step sets showName. With no remark alias and an alias of "", the next step also
        // applies.
        if (userInfo?.remarkAlias.isNullOrEmpty()) {
            groupMemberInfo.userName = entity?.alias
        }

        if (groupMemberInfo.userName.isNullOrEmpty()) {
            groupMemberInfo.userName = userInfo?.showName
        }

        groupMemberInfo.avatarUrl = userInfo?.avatar
        groupMemberInfo.avatarInfo = userInfo?.avatarInfo

        return groupMemberInfo
    }

    fun convertToGroupMemberInfoConversion(
        entity: IMGroupMemberEntity?,
        userInfo: UserInfo?
    ): GroupMemberInfo {
        val groupMemberInfo = GroupMemberInfo(
            groupId = entity?.groupId,
            uid = userInfo?.uid ?: entity?.uid,
            roleType = entity?.role,
            createTime = entity?.createTime,
            adminTime = entity?.adminTime,
        )

        if (userInfo?.remarkAlias.isNullOrEmpty()) {
            groupMemberInfo.userName = entity?.alias
        }

        if (groupMemberInfo.userName.isNullOrEmpty()) {
            // Unlike convertToGroupMemberInfo, this method falls back to showGroupName rather than
            // showName.
            groupMemberInfo.userName = userInfo?.showGroupName
        }

        groupMemberInfo.avatarUrl = userInfo?.avatar
        groupMemberInfo.avatarInfo = userInfo?.avatarInfo

        return groupMemberInfo
    }

    fun convertToUserInfo(entity: IMGroupMemberEntity?, userInfo: UserInfo?): UserInfo {
        // With no member row, the method returns the given userInfo unchanged, or a UserInfo whose
        // only field is a null uid.
        entity ?: return userInfo ?: UserInfo(uid = null)
        val userInfoNew = UserInfo(
            uid = userInfo?.uid ?: entity.uid,
        )

        if (userInfo?.remarkAlias.isNullOrEmpty()) {
            userInfoNew.name = entity.alias
        }

        if (userInfoNew.name.isNullOrEmpty()) {
            userInfoNew.name = userInfo?.showName
        }

        userInfoNew.avatar = userInfo?.avatar
        userInfoNew.avatarInfo = userInfo?.avatarInfo

        return userInfoNew
    }

    /**
     * This overload uses only the member row, so it sets no name or avatar fields.
     */
    fun convertToGroupMemberInfo(entity: IMGroupMemberEntity?): GroupMemberInfo = GroupMemberInfo(
        groupId = entity?.groupId,
        uid = entity?.uid,
        roleType = entity?.role,
        createTime = entity?.createTime,
        adminTime = entity?.adminTime,
    )
}
