/*
 * Groups a mid with its AtMessageContentItem list; items stays null until it is assigned.
 */
package com.im.sdk.logic.vo

import com.im.sdk.logic.content.AtMessageContentItem

class IMAtMessageContentItemVo {
    var mid: String = ""
    var items: MutableList<AtMessageContentItem>? = null
}
