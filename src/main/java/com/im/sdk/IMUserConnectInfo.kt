/*
 * Data holder pairing a user id with an integer online status.
 */
package com.im.sdk

data class IMUserConnectInfo(
    var auid: String,
    var isOnline: Int
)
