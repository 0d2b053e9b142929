/*
 * Runs the interceptors in list order. proceed at position index builds the next link at index +
 * 1, holding the messages it was given, and hands that link to the interceptor at index. Past the
 * end, or with a null interceptor list, proceed returns its input unchanged.
 */
package com.im.sdk.logic.intercept

import com.im.sdk.db.model.IMMessageEntity

class MessageInterceptorChain internal constructor(
    private val interceptors: List<MessageInsertInterceptor>?, val index: Int = 0,
    val messageList: List<IMMessageEntity>
) : MessageInsertInterceptor.Chain {
    override suspend fun proceed(messages: List<IMMessageEntity>): List<IMMessageEntity> {
        if (index >= (interceptors?.size ?: 0)) {
            return messages
        }

        // The next link carries the messages passed to proceed.
        val next = MessageInterceptorChain(interceptors, index + 1, messages)
        val interceptor = interceptors?.getOrNull(index)
        return interceptor?.intercept(next) ?: messages
    }

}
