package com.im.sdk.db.constant

//消息已读状态
object MessageBrowseConstant{
    /**
     * Unread is 2 and read is 1, so zero matches neither.
     */
    const val WAIT_BROWSE = 2    //未读消息
    const val ALREADY_BROWSED = 1   //已浏览
}
