/*
 * Exposes group-member cache reads and writes as suspend functions. Each one builds a DBQueueTask
 * around a single call on groupMemberDao() and hands it, with the shared queue, to en. It then
 * returns whatever the task's lambda yields. The lambda's `it` is the InnerIMDataBase supplied
 * through the queue, so no method here reaches the database any other way. The only state is the
 * queue passed to the constructor, and arguments, nullable ones included, go through unchanged
 * with no null or empty checks at this layer.
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMGroupMemberEntity
import com.im.sdk.db.result.IMGroupMemberBasicResult
import com.im.sdk.db.result.IMGroupMemberResult

/**
 * 群成员缓存数据库操作封装。
 *
 * 说明：
 * - 对 groupMemberDao() 做协程化封装，统一通过 [DBQueue] 执行。
 */
class IMGroupMemberDao(private val queue: DBQueue<InnerIMDataBase>) {

    /**
     * Deletes by member row ids; the task label carries no ids, so every call gets the same fixed
     * label.
     */
    suspend fun deleteGroupMembersByIds(ids: List<String>) {
        en(
            queue, DBQueueTask(
                "IMGroupMemberDao_deleteGroupMembersByIds"
            ) { it.groupMemberDao().deleteGroupMembersByIds(ids) })
    }

    /**
     * The label embeds the group id, so groupId "g1" gives
     * "IMGroupMemberDao_deleteGroupMembersByUids + g1", and a null groupId shows as "null".
     */
    suspend fun deleteGroupMembersByUids(groupId: String?, uids: List<String>) {
        en(
            queue, DBQueueTask(
                "IMGroupMemberDao_deleteGroupMembersByUids + ${groupId}"
            ) { it.groupMemberDao().deleteGroupMembersByUids(groupId, uids) })
    }

    /**
     * Unlike the other writes, the Unit from en is returned explicitly; the effect is the same as
     * discarding it.
     */
    suspend fun insertGroupMember(entity: IMGroupMemberEntity): Unit {
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_insertGroupMember + ${entity.id}"
            ) { it.groupMemberDao().insertGroupMember(entity) })
    }

    /**
     * A null list is forwarded as is to the underlying insert rather than being skipped here.
     */
    suspend fun insertGroupMembers(list: List<IMGroupMemberEntity>?) {
        en(
            queue, DBQueueTask(
                "IMGroupMemberDao_insertGroupMembers"
            ) { it.groupMemberDao().insertGroupMembers(list) })
    }

    /**
     * The list is returned exactly as the underlying query produces it, with no filtering or
     * de-duplication at this layer.
     */
    suspend fun queryExistGroupMemberList(groupIds: List<String>?): List<String> {
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryExistGroupMemberList"
            ) {
                it.groupMemberDao().queryExistGroupMemberList(groupIds)
            }
        )

    }

    /**
     * Single-group form of the uid lookup; unlike the multi-group form below, its label includes
     * the group id.
     */
    suspend fun queryGroupAllMemberUidByGroupId(groupId: String?): List<String> {
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupAllMemberUidByGroupId + $groupId"
            ) {
                it.groupMemberDao().queryGroupAllMemberUidByGroupId(groupId)
            }
        )
    }

    suspend fun queryGroupAllMemberUidByGroupIds(ids: List<String>?): List<String> {
        return en(
            queue, DBQueueTask("IMGroupMemberDao_queryGroupAllMemberUidByGroupIds") {
                it.groupMemberDao().queryGroupAllMemberUidByGroupIds(ids)
            }
        )

    }

    /**
     * 查询所有群成员
     */
    suspend fun queryGroupAllMembers(): List<IMGroupMemberEntity> {
        // No filter is passed, so the result holds every row the underlying query returns.
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupAllMembers"
            ) {
                it.groupMemberDao().queryGroupAllMembers()
            }
        )
    }

    suspend fun queryGroupAllMembersByGroupId(groupId: String?): List<IMGroupMemberEntity> {
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupAllMembersByGroupId + $groupId"
            ) {
                it.groupMemberDao().queryGroupAllMembersByGroupId(groupId)
            }
        )
    }

    suspend fun queryGroupListByUid(uid: String?): List<IMGroupMemberEntity> {
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupListByUid + $uid"
            ) {
                it.groupMemberDao().queryGroupListByUid(uid)
            }
        )

    }

    /**
     * Only groupId enters the label; the uid list is forwarded unchanged but never named in it.
     */
    suspend fun queryGroupMember(groupId: String?, uid: List<String>?): List<IMGroupMemberEntity> {
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupMember + $groupId"
            ) {
                it.groupMemberDao().queryGroupMember(groupId, uid)
            }
        )

    }

    /**
     * 单一群 id 下的单个用户信息
     */
    suspend fun queryGroupMemberInfoByGroupIdAndUid(
        groupId: String, uid: String
    ): IMGroupMemberEntity? {
        // The nullable result from the underlying lookup is handed straight back, so callers must
        // handle null.
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupMemberInfoByGroupIdAndUid + $groupId + $uid"
            ) {
                it.groupMemberDao().queryGroupMemberInfoByGroupIdAndUid(groupId, uid)
            }

        )

    }

    /**
     * 单一群 id 下的多个用户信息
     */
    suspend fun queryGroupMemberInfoByGroupIdAndUids(
        groupId: String?, uids: Set<String>?
    ): List<IMGroupMemberEntity> {
        // Takes a Set of uids rather than a List and forwards it unchanged, together with the
        // nullable groupId.
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupMemberInfoByGroupIdAndUids + $groupId"
            ) {
                it.groupMemberDao().queryGroupMemberInfoByGroupIdAndUids(groupId, uids)
            }
        )

    }

    /**
     * 查询多个指定群 id 下的群成员
     */
    suspend fun queryGroupMembers(groupIds: List<String>?): List<IMGroupMemberEntity> {
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupMembers"
            ) {
                it.groupMemberDao().queryGroupMembers(groupIds)
            }
        )

    }

    /**
     * 查询多个指定群 id 下的群成员
     */
    suspend fun queryGroupMembersByGroupId(groupIds: List<String>?): List<IMGroupMemberEntity> {
        // Shares the doc text of queryGroupMembers yet calls a separate underlying query, so the
        // two results need not match.
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupMembersByGroupId"
            ) {
                it.groupMemberDao().queryGroupMembersByGroupId(groupIds)
            }
        )

    }

    /**
     * 按 id 查询多个群成员
     */
    suspend fun queryGroupMembersById(ids: List<String>?): List<IMGroupMemberResult> {
        // The only read here that returns IMGroupMemberResult instead of IMGroupMemberEntity rows.
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupMembersById"
            ) {
                it.groupMemberDao().queryGroupMembersById(ids)
            }
        )
    }

    suspend fun queryGroupMembersByPids(pids: List<String>?): List<IMGroupMemberEntity> {
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupMembersByPids"
            ) {
                it.groupMemberDao().queryGroupMembersByPids(pids)
            }
        )
    }


    /**
     * The List<String> from the underlying query is passed back unchanged; nothing here reduces it
     * to a single number.
     */
    suspend fun queryGroupMembersCountByGroupId(groupId: String): List<String> {
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_queryGroupMembersCountByGroupId + $groupId"
            ) {
                it.groupMemberDao().queryGroupMembersCountByGroupId(groupId)
            }
        )

    }


    /**
     * The label carries no uid, unlike querySameGroupList below.
     */
    suspend fun querySameGroupIds(uid: String?): List<String> {
        return en(
            queue, DBQueueTask(
                "IMGroupMemberDao_querySameGroupIds"
            ) {
                it.groupMemberDao().querySameGroupIds(uid)
            }
        )
    }

    /**
     * 查询相同群聊
     */
    suspend fun querySameGroupList(uid1: String?, uid2: String?): List<String> {
        // The label concatenation gives, for uid1 "a" and uid2 "b",
        // "IMGroupMemberDao_querySameGroupList + a  + b", with a double space before the second
        // plus.
        return en(queue, DBQueueTask(
            "IMGroupMemberDao_querySameGroupList + $uid1 " + " + $uid2"
        ) {
            it.groupMemberDao().querySameGroupList(uid1, uid2)
        }

        )
    }

    suspend fun searchGroupMemberByName(
        keyword: String, chatId: String
    ): List<IMGroupMemberEntity> {
        // Only chatId enters the label; the keyword goes unchanged to the underlying search.
        return en(queue, DBQueueTask(
            "IMGroupMemberDao_searchGroupMemberByName + $chatId"
        ) {
            it.groupMemberDao().searchGroupMemberByName(keyword, chatId)
        }

        )
    }

    /**
     * The whole list is updated inside one queued task rather than one task per entity.
     */
    suspend fun updateGroupMember(list: List<IMGroupMemberEntity>) {
        en(queue, DBQueueTask(
            "IMGroupMemberDao_updateGroupMember"
        ) {
            it.groupMemberDao().updateGroupMember(list)
        }
        )
    }

    /**
     * Takes IMGroupMemberBasicResult values rather than entities and forwards the possibly null
     * list unchanged to the underlying upsert.
     */
    suspend fun upsertGroupMembers(groupMemberBasicResults: List<IMGroupMemberBasicResult>?) {
        en(queue, DBQueueTask(
            "IMGroupMemberDao_upsertGroupMembers"
        ) {
            it.groupMemberDao().upsertGroupMembers(groupMemberBasicResults)
        }
        )
    }


}
