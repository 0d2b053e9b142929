/*
 * Value record tying a message id to an image path, with isOrigin false unless given.
 */
package com.im.sdk.dto

data class IMImageMessageInfo(
    val amid: String,
    val path: String,
    val isOrigin: Boolean = false
)
