package com.im.sdk.logic.info

import android.os.Parcel
import android.os.Parcelable
import com.im.common.oss.bucket.vo.FileVo

/**
 * A user as the views show it: ids, the names it goes by and its avatar.
 */
data class UserInfo(
    val uid: String? = null,
    val aUid: String? = null,
    var nickName: String? = null,
    var showName: String? = null,
    var showGroupName: String? = null,
    var avatarUrl: String? = null,
    var userName: String? = null,
    var avatarInfo: FileVo? = null,
) : Parcelable {

    /** The name shown for the user where a group alias may replace showName. */
    var name: String? = null

    /** Local path of the avatar thumbnail. */
    var avatar: String? = null

    /** The alias the current user gave this user. */
    var remarkAlias: String? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads in this exact order, so change both together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeString(aUid)
        out.writeString(nickName)
        out.writeString(showName)
        out.writeString(showGroupName)
        out.writeString(avatarUrl)
        out.writeString(userName)
        out.writeParcelable(avatarInfo, flags)
        out.writeString(name)
        out.writeString(avatar)
        out.writeString(remarkAlias)
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(
                uid = parcel.readString(),
                aUid = parcel.readString(),
                nickName = parcel.readString(),
                showName = parcel.readString(),
                showGroupName = parcel.readString(),
                avatarUrl = parcel.readString(),
                userName = parcel.readString(),
                avatarInfo = parcel.readParcelable(UserInfo::class.java.classLoader),
            ).apply {
                name = parcel.readString()
                avatar = parcel.readString()
                remarkAlias = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }
}
