/*
 * Lists the conversations whose group info or notice changed. The default id set keeps insertion
 * order and drops duplicates.
 */
package com.im.sdk.dto

data class IMGroupInfoChange(
    var aChatIds: MutableSet<String> = LinkedHashSet(),
    var changeType: ImGroupInfoChangeType
) {
    enum class ImGroupInfoChangeType {
        GROUP_INFO_CHANGE,
        GROUP_NOTICE_CHANGE
    }
}
