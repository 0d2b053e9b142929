/*
 * Pairs a group id with a sequence number, with value equality over both fields.
 */
package com.im.sdk.db.model

data class IMGroupSequenceEntity(
    var groupId: String = "",
    var sequence: Long = 0
) {
    override fun toString(): String {
        return "IMGroupSequenceEntity(groupId=$groupId, sequence=$sequence)"
    }

    /**
     * Equal only when both groupId and sequence match, so a later sequence for the same group is a
     * different value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IMGroupSequenceEntity) return false

        if (this.groupId != other.groupId) return false
        if (this.sequence != other.sequence) return false

        return true
    }

    /**
     * Computed as 31 * groupId.hashCode() + sequence.hashCode(), which stays consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = this.groupId.hashCode()
        result = 31 * result + this.sequence.hashCode()
        return result
    }
}
