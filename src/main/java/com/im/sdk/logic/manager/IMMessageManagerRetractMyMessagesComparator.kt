/*
 * Swapping the arguments to compareValues reverses natural order, so for ids 3 and 7, 7 sorts
 * first.
 */
package com.im.sdk.logic.manager

import com.im.sdk.logic.info.IMMessage

class IMMessageManagerRetractMyMessagesComparator : java.util.Comparator<IMMessage> {
    override fun compare(o1: IMMessage, o2: IMMessage): Int {
        // descending by messageId
        return compareValues(o2.messageId, o1.messageId)
    }
}
