/*
 * Binds name1 and name3 to auid; toString prints all three.
 */
package com.im.sdk.dto

class IMUserNameInfo(var auid: String, var item: IMUserNameInfoItem) {
    override fun toString(): String {
        return "IMUserNameInfo(auid='$auid', name1 = ${item.name1}) name3 = ${item.name3}"
    }

    /**
     * Both names default to empty strings.
     */
    class IMUserNameInfoItem(var name1: String = "", var name3: String = "")
}
