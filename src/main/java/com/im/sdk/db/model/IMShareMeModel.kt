/*
 * Holds a pair of user id strings, both empty until assigned.
 */
package com.im.sdk.db.model

class IMShareMeModel {
    var aUid: String = ""
    var uid: String = ""

    override fun toString(): String {
        return "IMShareMeModel(aUid='$aUid', uid='$uid')"
    }
}
