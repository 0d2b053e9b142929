/*
 * Holds only a group member's group id, uid and row id.
 */
package com.im.sdk.db.result

class IMGroupMemberBasicResult {
    var groupId: String? = null// group为id
    var uid: String? = null//谁
    var id: String = ""
}
