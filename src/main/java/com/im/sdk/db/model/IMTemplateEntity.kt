/*
 * Holds one template text for an action and language, ordered by a numeric sequence.
 */
package com.im.sdk.db.model

data class IMTemplateEntity(
    var id: String = "",
    /*
    * 动作
    */
    var action: String = "",
    /*
    * 语言
    */
    var lang: String = "",

    /*
    * 模板内容
    */
    var content: String = "",

    /*
    * 排序
    */
    var sequence: Long = 0
)
