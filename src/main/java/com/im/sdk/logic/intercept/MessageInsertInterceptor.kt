/*
 * Declares suspend interceptors over lists of message entities; each receives a Chain whose
 * proceed passes a list onward.
 */
package com.im.sdk.logic.intercept

import com.im.sdk.db.model.IMMessageEntity

interface MessageInsertInterceptor {

     interface Chain {

        suspend fun proceed(messages: List<IMMessageEntity>): List<IMMessageEntity>
    }

    suspend fun intercept(chain: Chain): List<IMMessageEntity>

}
