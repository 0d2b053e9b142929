/*
 * Binds an optional item of avatar and two names to auid.
 */
package com.im.sdk.dto

class IMUserinfo(var auid: String,var item: IMUserinfoItem?) {
    override fun toString(): String {
        // A null item prints each field as null.
        return "IMUserinfo(auid='$auid', name1=${item?.name1} name3 = ${item?.name3} avatar = ${item?.userAvatarInfo})"
    }
    class IMUserinfoItem(var userAvatarInfo: IMAvatar,var name1: String = "", var name3: String = "")
}
