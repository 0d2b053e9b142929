/*
 * Holds the color strings and regex patterns used for moment text. The topic pattern allows 1 to
 * 51 characters after the #, a limit IMMomentContentUtil checks again.
 */
package com.im.sdk.view.util

object IMConstantHelper {
    //外链颜色
    const val MOMENT_LINK_COLOR = "#00C6DB"
    //话题颜色
    const val MOMENT_TOPIC_COLOR = "#FFA100"
    //被@的人的颜色
    const val MOMENT_MENTION_COLOR = "#0BCADE"
    //评论回复人颜色
    const val COMMENT_REPLAY_NAME_COLOR = "#0BCADE"
    //外链地址正则
    const val PATTERN_LINK = "[a-zA-z]+://[^\\s]*"
    //@人正则
    const val PATTERN_MENTION = "@[\\u4e00-\\u9fa5\\w\\-]+"
    //话题正则
    const val PATTERN_TOPIC = "#[\u0131\u011f\u00fc\u00f6\u00e7\u015f\u0130\u011e\u00dc\u015e\u00d6\u00c7\\x{4e00}-\\x{9fa5}\\w\\-.]{1,51}"
}
