/*
 * Describes a file to be sent: its path, dimensions, size, duration, optional raw bytes and
 * format, with equality and hashing by value.
 */
package com.im.common.oss.filemanager.sandbox

/**
 * 发送的文件
 */
data class IMFile(
    val path: String,
    val width: Int = 0,
    val height: Int = 0,
    val isOrigin: Int = 0,
    val size: Long = 0,
    val duration: Long = 0,
    val fileByteArray: ByteArray = ByteArray(0),
    val format:String?="",
) {

    // 字节数组按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IMFile) return false
        if (path != other.path) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (isOrigin != other.isOrigin) return false
        if (size != other.size) return false
        if (duration != other.duration) return false
        // contentEquals compares bytes, since data-class equality would compare array references,
        // so two copies holding the same bytes count as equal.
        if (!fileByteArray.contentEquals(other.fileByteArray)) return false
        if (format != other.format) return false
        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + isOrigin
        result = 31 * result + size.hashCode()
        result = 31 * result + duration.hashCode()
        // contentHashCode keeps hashCode consistent with equals: equal byte contents give the same
        // hash.
        result = 31 * result + fileByteArray.contentHashCode()
        result = 31 * result + (format?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * A var on the companion, so all instances share it and it can be reassigned from
         * anywhere.
         */
        var FILE_TYPE_IMAGE = "img"
    }

}
