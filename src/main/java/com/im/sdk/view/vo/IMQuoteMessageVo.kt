package com.im.sdk.view.vo

import java.io.Serializable

/**
 * The message a message quotes: its ids (from the message's extra), the quoted message once loaded
 * and the name shown above it.
 */
class IMQuoteMessageVo(
    var mids: List<String>? = null,
    var imMessageVo: IMMessageVo? = null,
    var name: String? = null,
) : Serializable
