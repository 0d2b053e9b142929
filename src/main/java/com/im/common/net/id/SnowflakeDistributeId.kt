/*
 * Makes unique, time-ordered 64-bit ids from the clock, a datacenter id and a worker id. nextId is
 * synchronized, so one instance never hands out the same id to two threads. It throws rather than
 * reuse ids when the clock moves back.
 */
package com.im.common.net.id

/**
 * Snowflake ids: 41 bits of milliseconds since EPOCH, 5 bits datacenter, 5 bits worker and a
 * 12-bit sequence within the millisecond.
 */
class SnowflakeDistributeId(private val workerId: Long, private val datacenterId: Long) {

    private var sequence = 0L
    private var lastTimestamp = -1L

    init {
        // Each id must fit in 5 bits, so 0 to 31.
        require(workerId in 0..MAX_ID && datacenterId in 0..MAX_ID)
    }

    @Synchronized
    fun nextId(): Long {
        var timestamp = System.currentTimeMillis()
        if (timestamp < lastTimestamp) {
            throw IllegalStateException("Clock moved backwards by ${lastTimestamp - timestamp} ms")
        }
        if (timestamp == lastTimestamp) {
            // The mask wraps 4095 + 1 back to 0, so the 4097th id within one millisecond waits for
            // the next millisecond.
            sequence = (sequence + 1) and SEQUENCE_MASK
            if (sequence == 0L) {
                while (timestamp <= lastTimestamp) timestamp = System.currentTimeMillis()
            }
        } else {
            sequence = 0L
        }
        lastTimestamp = timestamp
        // For example, 1000 ms after EPOCH with datacenter 1, worker 2 and sequence 3 gives 1000
        // shl 22 + 131072 + 8192 + 3 = 4194443267.
        return ((timestamp - EPOCH) shl 22) or (datacenterId shl 17) or (workerId shl 12) or sequence
    }

    companion object {
        private const val EPOCH = 1420041600000L
        private const val MAX_ID = 31L
        private const val SEQUENCE_MASK = 4095L
    }
}
