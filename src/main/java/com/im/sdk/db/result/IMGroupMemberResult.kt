package com.im.sdk.db.result

/**
 * Not a data class, so equality uses identity. Role defaults to 3, aUid to empty, other text
 * fields to null.
 */
@Suppress("KDocUnresolvedReference")
/**
 * user_id与group_id的关联表
 * @property id String
 * @property groupId String?
 * @property uid String?
 * @property createTime Long?
 * @property adminTime Long?
 * @property name String?
 * @property alias String?
 * @property role Int?
 * @property avatar String?
 * @property aUid String?
 */
class IMGroupMemberResult {
    var groupId: String? = null// group为id
    var uid: String? = null//谁
    var id: String = ""
    var role: Int? = 3
    var createTime: Long? = 0
    var adminTime: Long? = 0
    var name: String? = null
    var alias: String? = null
    var avatar: String? = null
    var aUid: String? = ""
}
