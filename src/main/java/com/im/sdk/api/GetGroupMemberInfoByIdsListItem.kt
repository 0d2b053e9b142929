/*
 * Gson model of one group-member record: JSON keys map to fields (my_alias to name, gid under its
 * own name), and toMemberEntity turns the record into an IMGroupMemberEntity.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.sdk.db.model.IMGroupMemberEntity

@Keep
data class GetGroupMemberInfoByIdsListItem(
    @SerializedName("id")
    var id: String? = "",
    var gid: String? = "",
    @SerializedName("my_alias")
    var name: String? = "",
    @SerializedName("role")
    var role: Int? = 0,
    @SerializedName("uid")
    var uid: String? = "",
    @SerializedName("create_time")
    var createTime: Long? = 0,

    @SerializedName("admin_time")
    var adminTime: Long? = 0 //管理员任命时间
) {
    /**
     * The first argument joins gid and uid, e.g. "g1" and "u9" give "g1u9"; gid, uid and
     * createTime fall back to "" or 0, while name, role and adminTime pass through unchanged.
     */
    fun toMemberEntity(): IMGroupMemberEntity {
        return IMGroupMemberEntity(
            gid + uid,
            gid ?: "",
            uid ?: "",
            name,
            role,
            createTime ?: 0,
            adminTime
        )
    }


}
