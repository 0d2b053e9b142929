package com.im.sdk.db.constant

/**
 * The message type a content class stands for; read by reflection (IMMessageContent.messageContentType).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IMContentTag(val type: Int)
