/*
 * Base holder of mutable message resource fields; type starts at 1, the strings start empty and
 * the times start at zero.
 */
package com.im.sdk.view.vo.base

abstract class IMBaseMessageResourceVo {

    var type: Int = 1

    var amid: String = ""

    var mid: String = ""

    var chatId: String = ""

    var showTime: Long = 0

    var timeStamp: Long = 0

    var aChatId: String = ""

}
