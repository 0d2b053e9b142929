/*
 * Keeps the local group-member table in step with the server and answers member lookups by joining
 * member rows with stored user rows. Server calls (GetChatsMemberIds, GetMyChatIdList,
 * GetUserListInfo) give the chat ids and member uids. These become IMGroupMemberEntity rows keyed
 * by GroupMemberId.create(chatId, uid), and every method reads and writes them through the DAO of
 * the database picked by imContext.userDbQueue. Read methods hand the member row and the user row
 * to IMGroupMemberHelper for conversion. Refresh paths report users needing display through the
 * delegate, GroupMemberEvent or the context's nc.
 */
package com.im.sdk.logic.manager

import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.im.common.db.DataBaseManager
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.bucket.image.AvatarThumb
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.IMSdk
import com.im.sdk.api.GetChatsMemberIds
import com.im.sdk.api.GetChatsMemberIdsRequest
import com.im.sdk.api.GetMyChatIdList
import com.im.sdk.api.GetUserListInfo
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.dao.UserDBManager
import com.im.sdk.db.event.GroupMemberEvent
import com.im.sdk.db.event.IMUserEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMGroupMemberEntity
import com.im.sdk.db.model.IMUserEntity
import com.im.sdk.dto.IMConversationUserInfo
import com.im.sdk.dto.IMShowUserinfo
import com.im.sdk.id.ChatId
import com.im.sdk.id.GroupMemberId
import com.im.sdk.id.Uid
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.helper.IMGroupMemberHelper
import com.im.sdk.logic.info.GroupMemberInfo
import com.im.sdk.logic.info.UserInfo

/**
 * Private constructor, so getInstance1 is the only way to get an instance; the class itself holds
 * no fields and all state lives in the database.
 */
class IMGroupMemberManager private constructor() {

    // 获取服务端所有群成员ID ， 匹配本地数据库多余的数据删掉, 失败返回 Failure
    suspend fun refreshGroupMembers(
        groupIds: List<String>,
        imContext: IMSdk.IMSDKContext
    ): ResponseResult<Any> {
        // An empty request returns success without any network or database work.
        if (groupIds.isEmpty()) return ResponseResult.Success(Any())
        try {
            val chatIdsMemberIdsResponse = GetChatsMemberIds.execute(
                GetChatsMemberIdsRequest(groupIds), imContext
            )
            // Any non-success answer is reported as a generic Failure, and the local table is not
            // touched.
            if (chatIdsMemberIdsResponse !is ResponseResult.Success) {
                return ResponseResult.Failure(IMException.common())
            }
            // A null items list is treated as no chats, so nothing is deleted and an empty list is
            // inserted.
            val items = chatIdsMemberIdsResponse.value?.items
            val mysGroupMemnberIds = mutableListOf<String>()
            // Builds the full set of member ids the server knows; a chat with null id uses "" and
            // null uids count as no members.
            items?.forEach { itemResponse ->
                val uids = itemResponse.uids ?: mutableListOf()
                val chatId = itemResponse.id ?: ""
                uids.forEach { uid ->
                    mysGroupMemnberIds.add(
                        GroupMemberId.create(chatId, uid)
                    )
                }
            }
            // Only chats present in the response are read back from the local table, so rows of
            // requested groups the server did not return are left alone.
            val splitArray =
                DataBaseManager.splitArray(items?.map { it.id ?: "" } ?: listOf()) { idList ->
                    getIMDataBase(imContext.userDbQueue).groupMemberDao()
                        .queryGroupMembers(idList.toMutableList())?.map { it.id } ?: listOf()
                }
            if (splitArray.isNotEmpty()) {
                // Local ids minus server ids are the stale rows; e.g. local {A:u1, A:u2} with
                // server A=[u1] leaves A:u2 to delete.
                val filtered = splitArray.subtract(mysGroupMemnberIds.toSet()).toMutableList()
                if (filtered.isNotEmpty()) {
                    DataBaseManager.splitArray1(filtered) { array ->
                        getIMDataBase(imContext.userDbQueue).groupMemberDao()
                            .deleteGroupMembersByIds(array)
                    }
                }
            }
            // Rebuilds every server member as an entity; all of them are passed to insert,
            // existing or not, so the DAO's conflict handling decides what happens to current
            // rows.
            val memberEntities = mutableListOf<IMGroupMemberEntity>()
            val memberUids = mutableSetOf<String>()
            for (itemResponse in items ?: mutableListOf()) {
                val uids = itemResponse.uids ?: mutableListOf()
                memberUids.addAll(uids)
                val chatId = itemResponse.id ?: ""
                for (uid in uids) {
                    val gId = GroupMemberId.create(chatId, uid)
                    memberEntities.add(
                        IMGroupMemberEntity(
                            id = gId,
                            groupId = chatId,
                            uid = uid
                        )
                    )
                }
            }
            // 后台刷新群成员的用户信息
            globalIO {
                // Started through globalIO and not awaited, so this method can return before the
                // user rows are refreshed.
                IMUserManager.refreshUserList(memberUids.toMutableList(), imContext)
            }
            getIMDataBase(imContext.userDbQueue).groupMemberDao().insertGroupMembers(memberEntities)
        } catch (e: Exception) {
            e.printStackTrace()
            return ResponseResult.Failure(IMException.common())
        }
        return ResponseResult.Success(Any())
    }

    suspend fun deleteGroupMembers(
        groupId: String?,
        uid: List<String>,
        imContext: IMSdk.IMSDKContext
    ) {
        // Deletes rows of the given group whose uid is in the list; the block receives each list
        // handed out by splitArray1.
        DataBaseManager.splitArray1(uid) {
            getIMDataBase(imContext.userDbQueue)
                .groupMemberDao().deleteGroupMembersByUids(groupId = groupId, uids = it)
        }
        // Reads the group back after the delete, so the event carries the remaining members, not
        // the removed ones.
        val groupAllMembers =
            getIMDataBase(imContext.userDbQueue).groupMemberDao()
                .queryGroupAllMembersByGroupId(groupId)
        // A null uid becomes "", and a null query result sends a null list.
        GroupMemberEvent.send(groupId, groupAllMembers?.map { it.uid ?: "" }?.toMutableList())
    }

    /**
     * Each pair holds the value given to ChatId.create as first and a uid as second. Pairs whose
     * uid has no local user row are removed from the caller's list and fetched from the server.
     * The rest are checked for missing avatar, name, name3 or member alias, and the delegate is
     * told which users to show.
     */
    suspend fun refreshGroupMemberInfos(
        list: MutableList<Pair<String, String>>,
        imContext: IMSdk.IMSDKContext,
        delegate: IMSdk.IMDelegate?
    ) {
        val uids = list.map { it.second }.toList()
        val userinfoMaps =
            UserDBManager.getInstance1().getUserList(uids, imContext)
                ?: mutableListOf()
        // Keyed by uid; if two rows share a uid the later one wins.
        val userinfoMap = userinfoMaps.associateBy { it.uid }

        // 用户信息需要刷新
        val refreshList = uids.minus(userinfoMap.keys.toSet())
        val refreshUserIds = userinfoMap.keys
        if (refreshList.isNotEmpty()) {
            // 本地没有的， 服务器刷新, 剔除服务器数据
            val removedList = list.filter { refreshList.contains(it.second) }
            // Mutates the passed list, so the later loop over list only sees pairs with a local
            // user row.
            list.removeAll { refreshList.contains(it.second) }
            // On a non-success answer the missing users are simply skipped and the method goes on
            // with the local ones.
            val userListInfo = GetUserListInfo.getUserListInfo(refreshList.toMutableList(), imContext)
            // 失败则直接刷新群成员信息
            if (userListInfo is ResponseResult.Success) {
                // 暂存到本地  展示到页面
                val aUids = mutableListOf<String>()
                val items = userListInfo.value?.items ?: mutableListOf()
                val userinfoListNew = mutableListOf<IMUserEntity>()
                for (info in items) {
                    // Stores a row holding only aUid and uid; other user fields stay at the
                    // entity's defaults.
                    val userinfo = IMUserEntity()
                    aUids.add(info.auid ?: "")
                    userinfo.aUid = info.auid ?: ""
                    userinfo.uid = info.uid ?: ""
                    userinfoListNew.add(userinfo)
                }
                try {
                    getIMDataBase(imContext.userDbQueue).userDao()
                        .insertUserList(userinfoListNew)
                    // Looks up by uid, so removed pairs whose uid the server did not return get an
                    // empty aUid.
                    val newUserinfoMap = userinfoListNew.associateBy { it.uid }
                    val newRefreshUserinfo = mutableListOf<IMShowUserinfo>()
                    for (allInfo in removedList) {
                        if (refreshList.contains(allInfo.second)) {
                            val userinfo = IMShowUserinfo()
                            userinfo.aUid = newUserinfoMap[allInfo.second]?.aUid ?: ""
                            newRefreshUserinfo.add(userinfo)
                        }
                    }
                    // These entries carry no aChatId, only the aUid.
                    delegate?.onShowUserinfo(newRefreshUserinfo)
                } catch (e: Exception) {
                    // A failed insert is only printed; the delegate is then not called for the
                    // fetched users.
                    e.printStackTrace()
                }
            }
        }

        // Without any local user row there is nothing to check, even if server users were just
        // stored.
        if (refreshUserIds.isEmpty()) {
            // 本地没有用户信息， 直接返回
            return
        }

        val ak = getAk(imContext)

        // Both maps are keyed by member id so each id can be traced back to the caller's chat
        // value and uid for the delegate.
        val gId2cIdMap = HashMap<String, String>()        // key: gId  value:  cId
        val gId2uIdMap = HashMap<String, String>()        // key gId   value: uId
        val gIds = mutableListOf<String>()
        for (pid in list) {
            val chatId = ChatId.create(pid.first, ak)
            val uid = pid.second
            val gId = GroupMemberId.create(chatId, uid)
            gId2cIdMap[gId] = pid.first
            gId2uIdMap[gId] = uid
            gIds.add(gId)
        }

        val notAliasList = mutableSetOf<String>()
        val nickNameList = mutableSetOf<String>()
        val pendantList = mutableSetOf<String>()
        // Sorts each local user into three aUid sets: nickNameList gets missing or unusable
        // avatars, notAliasList blank name, pendantList blank name3.
        userinfoMaps.forEach { userinfo ->
            if (userinfo.avatar.isNullOrBlank()) {   // 刷新头像
                nickNameList.add(userinfo.aUid ?: "")
            } else {
                // The inner catch handles Exceptions from Gson; the outer one only catches other
                // Throwables; either way fileVo becomes null.
                val fileVo = try {
                    try {
                        Gson().fromJson(userinfo.avatar, FileVo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
                val avatarLocalPath =
                    AvatarThumb.getAvatarLocalPath(fileVo?.text, fileVo?.fileType)
                // An avatar whose cached file is absent or zero length is handled the same as a
                // blank avatar.
                if (!FileUtils.isFileExists(avatarLocalPath) || FileUtils.getLength(avatarLocalPath) <= 0) {
                    nickNameList.add(userinfo.aUid ?: "")
                }
            }
            if (userinfo.name.isNullOrBlank()) {    // 刷新昵称
                notAliasList.add(userinfo.aUid ?: "")
            }
            if (userinfo.name3.isNullOrBlank()) {    // 刷新头像挂件
                pendantList.add(userinfo.aUid ?: "")
            }
        }
        // 检查群成员信息,(所有刷新逻辑)
        val groupMembers = getIMDataBase(imContext.userDbQueue).groupMemberDao()
            .queryGroupMembersByPids(gIds.toMutableList()) ?: mutableListOf()

        // Member ids with no local member row.
        val gIdsRefreshOne = gIds.minus(groupMembers.map { it.id }.toSet())
        // Of those, drops ids whose mapped uid is in notAliasList.
        val gIdsRefreshTwo = gIdsRefreshOne.filter {
            gId2uIdMap[it] !in notAliasList
        }.toMutableList()
        // Also adds stored members with a blank alias, again skipping uids in notAliasList; an id
        // can only come from one of the two sources, so none is added twice.
        groupMembers.forEach { nodeEntity ->
            if (nodeEntity.alias.isNullOrBlank() && nodeEntity.uid !in notAliasList) {
                gIdsRefreshTwo.add(nodeEntity.id)
            }
        }
        // Final filter drops ids whose mapped uid is in pendantList.
        val gIdsRefresh = gIdsRefreshTwo.filter {
            gId2uIdMap[it] !in pendantList
        }

        val newRefreshUserInfo = mutableListOf<IMShowUserinfo>()
        gIdsRefresh.forEach { gId ->
            val userinfo = IMShowUserinfo()
            // aUid is taken from the local user row of the mapped uid, "" when absent.
            userinfo.aUid = userinfoMap[gId2uIdMap[gId] ?: ""]?.aUid ?: ""
            userinfo.aChatId = gId2cIdMap[gId] ?: ""
            newRefreshUserInfo.add(userinfo)
        }

        // Avatar entries are sent per user with an empty aChatId, separate from the per-chat list.
        val newRefreshUserInfoTwo = mutableListOf<IMShowUserinfo>()
        nickNameList.forEach {
            val userinfo = IMShowUserinfo()
            userinfo.aUid = it
            userinfo.aChatId = ""
            newRefreshUserInfoTwo.add(userinfo)
        }


        // Two separate delegate calls, each made only when its list is non-empty and a delegate
        // exists.
        if (newRefreshUserInfo.isNotEmpty() && delegate != null) {
            delegate.onShowUserinfo(newRefreshUserInfo)
        }
        if (newRefreshUserInfoTwo.isNotEmpty() && delegate != null) {
            delegate.onShowUserinfo(newRefreshUserInfoTwo)
        }

    }

    // 查询群成员ID
    suspend fun getGroupMemberIds(groupId: String?, imContext: IMSdk.IMSDKContext): MutableList<String> {
        // Reads only from the local table; a null result becomes an empty list.
        val groupAllMembers =
            getIMDataBase(imContext.userDbQueue).groupMemberDao()
                .queryGroupAllMemberUidByGroupId(groupId)
        return groupAllMembers?.toMutableList() ?: mutableListOf()
    }

    // 查询群成员信息
    suspend fun getGroupMemberInfo(
        groupId: String,
        uid: String,
        imContext: IMSdk.IMSDKContext
    ): GroupMemberInfo {
        // Both lookups are local reads plus IMUserManager.getUserInfo; either may be absent, and
        // the helper decides how that is converted.
        val groupMemberInfo =
            getIMDataBase(imContext.userDbQueue).groupMemberDao()
                .queryGroupMemberInfoByGroupIdAndUid(groupId, uid)
        val userinfo = IMUserManager.getUserInfo(uid, imContext)
        return IMGroupMemberHelper.instance1.convertToGroupMemberInfo(
            groupMemberInfo,
            userinfo
        )
    }

    // 查询群成员信息并转换为用户信息
    suspend fun getGroupMemberInfoConvertToUserInfo(
        groupId: String,
        uid: String,
        imContext: IMSdk.IMSDKContext
    ): UserInfo {
        val groupMemberInfo =
            getIMDataBase(imContext.userDbQueue).groupMemberDao()
                .queryGroupMemberInfoByGroupIdAndUid(groupId, uid)
        val userinfo = IMUserManager.getUserInfo(uid, imContext)
        return IMGroupMemberHelper.instance1.convertToUserInfo(
            groupMemberInfo,
            userinfo
        )
    }

    // 批量查询群成员
    suspend fun getGroupMemberMap(
        groupIds: MutableList<String>?,
        imContext: IMSdk.IMSDKContext
    ): Map<String, MutableList<GroupMemberInfo>> {
        // Null or empty input, and no stored rows, both give an empty map.
        if (groupIds.isNullOrEmpty()) return mutableMapOf()
        val groupMemberInfos =
            getIMDataBase(imContext.userDbQueue).groupMemberDao().queryGroupMembers(groupIds)
        if (groupMemberInfos.isNullOrEmpty()) return mutableMapOf()
        val memberinfoMap = mutableMapOf<String, MutableList<IMGroupMemberEntity>>()
        // Groups rows by group id, with "" for a null group id; groups with no rows do not appear
        // as keys.
        groupMemberInfos.forEach { info ->
            val groupId = info.groupId ?: ""
            memberinfoMap.getOrPut(groupId) { mutableListOf() }.add(info)
        }
        // Distinct uids, so each user is loaded once even if in several groups.
        val uids = groupMemberInfos.map { it.uid ?: "" }.toSet().toList()
        val userinfoMap = IMUserManager.getLocalUserMap(uids, imContext)
        val groupMemberInfoMap = mutableMapOf<String, MutableList<GroupMemberInfo>>()
        memberinfoMap.forEach {
            groupMemberInfoMap[it.key] = it.value.map { memberinfo ->
                IMGroupMemberHelper.instance1
                    .convertToGroupMemberInfoConversion(memberinfo, userinfoMap[memberinfo.uid])
            }.toMutableList()
        }
        return groupMemberInfoMap
    }


    suspend fun getGroupMembersInfos(
        groupId: String?,
        uids: MutableSet<String>?,
        imContext: IMSdk.IMSDKContext
    ): List<GroupMemberInfo>? {
        // Null or empty uids return null, not an empty list.
        if (uids.isNullOrEmpty()) {
            return null
        }
        // Rows keyed by uid; the block gets each uid list from splitArray for this group.
        val id2NodeMap = DataBaseManager.splitArray(uids.toList()) {
            getIMDataBase(imContext.userDbQueue).groupMemberDao().queryGroupMember(groupId, it)
        }.associateBy { it.uid }
        val map = id2NodeMap
        // Local user rows are read before the refresh below, so the result reflects the data
        // stored before it.
        val userinfoMap = IMUserManager.getLocalUserMap(uids.toList(), imContext)
        // 用户信息中心刷新, 只刷新群成员
        IMUserManager.refreshUserList(uids.toList(), imContext)
        // The result follows the local user rows: a uid with no stored user is left out, while a
        // user without a member row is converted with null.
        return userinfoMap.values.map { nodeInfo ->
            IMGroupMemberHelper.instance1
                .convertToGroupMemberInfo(map[nodeInfo.uid], nodeInfo)
        }.toMutableList()
    }

    // 获取群成员信息
    suspend fun getGroupMembersInfoConvertToUserInfo(
        groupId: String,
        uids: MutableSet<String>,
        imContext: IMSdk.IMSDKContext
    ): MutableList<UserInfo> {
        // Member rows of this group keyed by uid; a missing row yields null for that user.
        val map =
            DataBaseManager.splitArray(uids.toList()) { idList ->
                getIMDataBase(imContext.userDbQueue).groupMemberDao()
                    .queryGroupMember(groupId, idList)
            }.associateBy { it.uid }
        val userinfoMap =
            IMUserManager.getUserinfoList(uids.toList(), imContext)
        // Output order and content follow what getUserinfoList returns, not the uids set.
        return userinfoMap.map { nodeInfo ->
            IMGroupMemberHelper.instance1
                .convertToUserInfo(map[nodeInfo.uid], nodeInfo)
        }.toMutableList()
    }

    /**
     * Fetches the user's chats and their members, then inserts only member rows not already
     * stored; it never deletes or updates rows.
     */
    suspend fun initGroupMemberAndInsertNotExit(imContext: IMSdk.IMSDKContext): ResponseResult<Any> {
        // 1. 获取 自己所在群组
        val myChatIdListResponse = GetMyChatIdList.getMyChatIdList(imContext)
        if (myChatIdListResponse !is ResponseResult.Success) {
            // A failed chat-id request is returned as is.
            return myChatIdListResponse
        }
        val chatIds = myChatIdListResponse.value?.items
        if (chatIds.isNullOrEmpty()) {
            return ResponseResult.Success(Any())
        }
        //  2. 获取群组的用户信息 返回数据是群成员
        val chatIdsMemberIdsResponse = GetChatsMemberIds.execute(
            GetChatsMemberIdsRequest(chatIds), imContext
        )
        // When the member request fails or has no items, the chat-id response is returned, not the
        // member one.
        if (chatIdsMemberIdsResponse !is ResponseResult.Success) {
            return myChatIdListResponse
        }
        val items = chatIdsMemberIdsResponse.value?.items
        if (items.isNullOrEmpty()) {
            return myChatIdListResponse
        }
        // Maps chat id to uids; if a chat id repeats, the last item wins.
        val gourpMemberMap = items.associateBy({ it.id }, { it.uids })
        val list = mutableSetOf<IMGroupMemberEntity>()
        // 3. 插入数据库
        val allIds = mutableSetOf<String>() // 所有群成员ID
        gourpMemberMap.keys.forEach { cId ->
            gourpMemberMap[cId]?.forEach { uid ->
                val gId = GroupMemberId.create(cId ?: "", uid)
                val memberEntity = IMGroupMemberEntity(
                    id = gId,
                    groupId = cId,
                    uid = uid
                )
                list.add(memberEntity)
                // allIds is a set, so a uid listed twice in a chat is looked up once.
                allIds.add(memberEntity.id)
            }
        }

        val existIds = DataBaseManager.splitArray(allIds.toMutableList()) { strings ->
            getIMDataBase(imContext.userDbQueue).groupMemberDao()
                .queryGroupMembersByPids(strings).map { it.id }
        }
        // 只插入本地不存在的群成员
        var insertList: Set<IMGroupMemberEntity> = list
        // Example: allIds {A:u1, A:u2} with A:u1 stored leaves only the A:u2 entity to insert.
        if (existIds.isNotEmpty()) {
            insertList = list.filterNot { it.id in existIds }.toSet()
        }
        if (insertList.isEmpty()) {
            // The chat-id response is the result on every successful path.
            return myChatIdListResponse
        }
        getIMDataBase(imContext.userDbQueue).groupMemberDao().insertGroupMembers(insertList.toMutableList())
        return myChatIdListResponse
    }

    // 插入新的群成员, 已存在的更新备注
    suspend fun insertOrUpdateGroupMember(
        userInfos: MutableList<IMConversationUserInfo>,
        imContext: IMSdk.IMSDKContext
    ) {
        // Converts aChatId and auid with the context's ak so ids match the stored form; the same
        // conversion runs again in the second loop.
        val ak = getAk(imContext)
        val uids = mutableListOf<String>()
        val gids = mutableListOf<String>()
        userInfos.forEach {
            val cid = ChatId.create(it.aChatId, ak)
            val uid = Uid.create(it.auid, ak)
            uids.add(uid)
            val gid = GroupMemberId.create(cid, uid)
            gids.add(gid)
        }

        // Ids that already have a row decide update versus insert below.
        val updateIds = DataBaseManager.splitArray(gids) { idList ->
            getIMDataBase(imContext.userDbQueue).groupMemberDao()
                .queryGroupMembersByPids(idList).map { it.id }
        }
        val entityList = mutableListOf<IMGroupMemberEntity>()
        val updateEntityList = mutableListOf<IMGroupMemberEntity>()
        userInfos.forEach {
            val cid = ChatId.create(it.aChatId, ak)
            val uid = Uid.create(it.auid, ak)
            val gid = GroupMemberId.create(cid, uid)
            val memberEntity = IMGroupMemberEntity(
                id = gid,
                groupId = cid,
                uid = uid
            )
            // Alias comes from name2 on both paths, so an update overwrites the stored alias, also
            // with null.
            memberEntity.alias = it.name2
            if (gid in updateIds) updateEntityList.add(memberEntity) else entityList.add(memberEntity)
        }
        // Updates run before inserts; both are called even when their list is empty.
        getIMDataBase(imContext.userDbQueue).groupMemberDao().updateGroupMember(updateEntityList)
        getIMDataBase(imContext.userDbQueue).groupMemberDao()
            .insertGroupMembers(entityList)
        // The event lists every converted uid in input order, duplicates included.
        imContext.nc.post(IMUserEvent.create(uids))
    }

    /**
     * Lazily created shared instance.
     */
    companion object {
        private var instance: IMGroupMemberManager? = null

        fun getInstance1(): IMGroupMemberManager {
            if (instance == null) {
                // Second null check inside the lock so two threads that both saw null create only
                // one instance.
                synchronized(this) {
                    if (instance == null) {
                        instance = IMGroupMemberManager()
                    }
                }
            }
            return instance!!
        }
    }


}
