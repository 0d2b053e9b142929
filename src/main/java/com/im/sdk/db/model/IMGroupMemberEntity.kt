/*
 * Group membership row in which role defaults to PEOPLE and both time fields default to zero.
 */
package com.im.sdk.db.model

data class IMGroupMemberEntity(
    var id: String,
    var groupId: String? = null,
    var uid: String? = null,
    var alias: String? = null,
    var role: Int? = PEOPLE,
    var createTime: Long? = 0,
    var adminTime: Long? = 0
) {
    /**
     * Replaces the data-class equality so that only id counts: two members that differ in role or
     * alias are still equal, and hashCode follows id to match.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is IMGroupMemberEntity) {
            return false
        }

        val entity = other
        return this.id == entity.id
    }

    override fun hashCode(): Int {
        return this.id.hashCode()
    }
}
