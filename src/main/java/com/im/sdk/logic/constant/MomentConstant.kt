package com.im.sdk.logic.constant

object MomentConstant {

    const val MOMENT_TYPE_DEFAULT = 1 //默认类型

    const val MOMENT_TYPE_APPLET = 2  //小程序类型

    /**
     * Deletion shows up both as type 82 and as status 0; they are separate fields.
     */
    const val MOMENT_TYPE_DELETE = 82  //删除朋友圈

    /** 动态删除状态 */

    const val MOMENT_STATUS_DELETE = 0  //删除

    const val MOMENT_STATUS_DEFAULT = 1  //正常

    /** 动态图片|视频类型 */

    const val MOMENT_MEDIA_TYPE_IMAGE = 1 //图片

    const val MOMENT_MEDIA_TYPE_VIDEO = 2 //视频

}
