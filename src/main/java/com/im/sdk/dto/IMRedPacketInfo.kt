/*
 * Mutable red packet holder; sender, blessing and trade number default empty.
 */
package com.im.sdk.dto

class IMRedPacketInfo {
    var fromUser: String = ""
    var bless: String = ""
    var outTradeNo: String = ""
}
