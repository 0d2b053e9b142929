/*
 * Holds a service name paired with a token as one immutable value.
 */
package com.im.common.net.model

data class NetModel(
    val serviceName: String,
    val token: String
)
