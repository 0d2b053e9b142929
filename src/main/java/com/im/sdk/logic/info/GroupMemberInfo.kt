/*
 * Holds one group member's identity, display data, role and timestamps, and carries it across
 * Android Parcels. Equality and hashing use only uid, so two records with the same uid count as
 * the same member in sets and maps. writeToParcel and CREATOR must stay in lockstep: the four
 * strings and the FileVo come first, then each nullable scalar as a presence flag followed by its
 * value.
 */
package com.im.sdk.logic.info

import android.os.Parcel
import android.os.Parcelable

import com.im.common.oss.bucket.vo.FileVo

data class GroupMemberInfo(
    val groupId: String? = null,
    val uid: String? = null,
    var userName: String? = "",
    var avatarUrl: String? = null,
    var avatarInfo: FileVo? = null,
    val roleType: Int? = 3,
    val newAdd: Boolean? = false,
    val createTime: Long? = 0,
    val adminTime: Long? = 0,
    var showDel: Boolean? = false
) : Parcelable {

    /**
     * Builds a placeholder that carries only a role; groupId, uid and userName are null (not the
     * empty-string default), and every other field keeps its default.
     */
    constructor(roleType: Int) : this(
        groupId = null,
        uid = null,
        userName = null,
        avatarUrl = null,
        roleType = roleType
    )

    /**
     * Compares uid alone, so differing names, roles or timestamps do not matter; two members whose
     * uid is null are equal.
     */
    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (other !is GroupMemberInfo) return false
        return this.uid == other.uid
    }

    override fun hashCode(): Int {
        // A null uid hashes to 0 through Kotlin's nullable hashCode, which keeps hashing
        // consistent with equals.
        return uid.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupId)
        out.writeString(uid)
        out.writeString(userName)
        out.writeString(avatarUrl)
        out.writeParcelable(avatarInfo, flags)
        // 处理各个可空类型
        roleType?.let {
            // Flag 1 marks a present value: for example, roleType 3 writes 1 then 3, while a null
            // roleType writes just 0.
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        newAdd?.let {
            out.writeInt(1)
            // Booleans travel as ints, 1 for true and 0 for false, after the presence flag.
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        createTime?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        adminTime?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        showDel?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<GroupMemberInfo> {
        override fun createFromParcel(parcel: Parcel): GroupMemberInfo {
            val groupId = parcel.readString()
            val uid = parcel.readString()
            val userName = parcel.readString()
            val avatarUrl = parcel.readString()
            val avatarInfo = parcel.readParcelable<FileVo>(GroupMemberInfo::class.java.classLoader)

            // 按照相同的顺序读取可空字段
            val roleType = if (parcel.readInt() == 0) null else parcel.readInt()
            // Each field reads its flag first and reads the value only when the flag is non-zero,
            // mirroring the write order; reordering either side shifts every later field.
            val newAdd = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val createTime = if (parcel.readInt() == 0) null else parcel.readLong()
            val adminTime = if (parcel.readInt() == 0) null else parcel.readLong()
            val showDel = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            return GroupMemberInfo(
                groupId, uid, userName, avatarUrl, avatarInfo,
                roleType, newAdd, createTime, adminTime, showDel
            )
        }
        /**
         * Required by the Parcelable contract for typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<GroupMemberInfo?> = arrayOfNulls(size)
    }

};
