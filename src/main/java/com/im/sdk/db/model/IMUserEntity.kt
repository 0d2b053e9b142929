/*
 * Describes a user whose identity is the uid alone, because equality and hashing ignore every
 * other field.
 */
package com.im.sdk.db.model

data class IMUserEntity(
        var uid: String = "",
        var aUid: String? = "",
        /*
        头像
        */
        var avatar: String? = null,

        /*
        name
        */
        var name: String? = null,

        var name3: String? = null,

        ) {
    /**
     * Two entries with the same uid but different names count as equal, so a hash set keeps only
     * the first one added.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is IMUserEntity) return false
        return uid == other.uid
    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun toString(): String {
        return "IMUserEntity(uid=$uid, aUid=$aUid, avatar=$avatar, name=$name, name3=$name3)"
    }
}
