/*
 * Orders IMMessage values by messageId, from highest to lowest.
 */
package com.im.sdk.logic.manager

import com.im.sdk.logic.info.IMMessage
import java.util.Comparator

class MessageIdDescendingComparator<T> : Comparator<IMMessage> {

    override fun compare(p0: IMMessage, p1: IMMessage): Int {
        // The arguments are swapped, so ids 7 and 3 sort with 7 first.
        return compareValues(p1.messageId, p0.messageId)
    }
}
