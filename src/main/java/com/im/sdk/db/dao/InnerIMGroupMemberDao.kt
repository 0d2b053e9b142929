package com.im.sdk.db.dao

import com.im.sdk.db.model.IMGroupMemberEntity
import com.im.sdk.db.result.IMGroupMemberBasicResult
import com.im.sdk.db.result.IMGroupMemberResult

/**
 * Group member rows. Several queries accept a null group ID or a null ID list.
 */
interface InnerIMGroupMemberDao {
    /**
     * 查询群列表
     */
    fun queryGroupListByUid(uid: String?): List<IMGroupMemberEntity>

    /**
     * 查询共同群ID
     */
    fun querySameGroupIds(uid: String?): List<String>

    /**
     * 查询是不是有相同的群
     */

    fun querySameGroupList(uid1: String?, uid2: String?): List<String>

    /**
     *查询群成员
     */
    fun queryGroupMember(groupId: String?, uid: List<String?>?): List<IMGroupMemberEntity>

    /** 根据群聊id和userId查询群聊成员 */
    fun queryGroupMemberInfoByGroupIdAndUid(groupId: String, uid: String): IMGroupMemberEntity?

    /** 根据名称模糊检索群聊中的成员 */
    fun searchGroupMemberByName(
        keyword: String, chatId: String
    ): List<IMGroupMemberEntity>

    /**
     * 根据groupId 和 长传过来的uid list 查询群成员中的信息
     * @param groupId
     * @param uids
     */
    fun queryGroupMemberInfoByGroupIdAndUids(
        groupId: String?, uids: Set<String?>?
    ): List<IMGroupMemberEntity>

    /**
     * 查询在群聊
     *
     * @param groupIds
     * @return
     */
    fun queryExistGroupMemberList(groupIds: List<String?>?): List<String>

    /**
     *
     * 插入群成员
     *
     * @param member
     */
    fun insertGroupMember(member: IMGroupMemberEntity)


    /**
     *
     * 插入群成员
     *
     * @param members
     */
    fun insertGroupMembers(members: List<IMGroupMemberEntity?>?)


    /**
     * 根据id查询
     */
    fun queryGroupMembersById(ids: List<String?>?): List<IMGroupMemberResult>


    /**
     * 根据pid查询
     */
    fun queryGroupMembersByPids(pids: List<String?>?): List<IMGroupMemberEntity>

    /**
     * 更新群成员
     */
    fun updateGroupMember(list: List<IMGroupMemberEntity?>)

    /**
     * 根据群id查询群成员
     */
    fun queryGroupMembers(groupIds: List<String?>?): List<IMGroupMemberEntity>


    fun upsertGroupMembers(list: List<IMGroupMemberBasicResult?>?)


    /**
     * Takes one group ID, while queryGroupMembersByGroupId takes a list. Both return full
     * entities.
     */
    fun queryGroupAllMembersByGroupId(groupId: String?): List<IMGroupMemberEntity>

    fun queryGroupMembersByGroupId(groupIds: List<String?>?): List<IMGroupMemberEntity>

    fun queryGroupAllMembers(): List<IMGroupMemberEntity>

    fun deleteGroupMembersByIds(ids: List<String?>)

    /**
     * Returns only UIDs, not entities. The overload below accepts a list of group IDs.
     */
    fun queryGroupAllMemberUidByGroupId(groupId: String?): List<String>


    fun queryGroupAllMemberUidByGroupIds(ids: List<String?>?): List<String>

    fun deleteGroupMembersByUids(groupId: String?, uidList: List<String?>)

    /**
     * Despite its name, this returns a List<String>, not a number.
     */
    fun queryGroupMembersCountByGroupId(groupId: String): List<String>
}
