/*
 * Stores the send-side size limits for file and image messages in megabytes. The setters return
 * this so calls can be chained. The internal getters return either the raw megabyte counts or byte
 * counts that the send path compares against.
 */
package com.im.sdk.config

class FileMessageCheckSize {


    /**
     * 文件消息的最大尺寸（单位：mb）
     */
    private var fileMessageMaxSize: Int = 500

    /**
     * 图片消息的最大尺寸（单位：mb）
     */
    private var imageMessageMaxSize: Int = 20


    /**
     * 设置文件消息的最大尺寸（发送时限制使用）
     */
    fun setFileMessageMaxSize(fileMessageMaxSize: Int): FileMessageCheckSize {
        this.fileMessageMaxSize = fileMessageMaxSize
        return this
    }

    /**
     * 设置图片消息的最大尺寸（发送时限制使用）
     */
    fun setImageMessageMaxSize(imageMessageMaxSize: Int): FileMessageCheckSize {
        this.imageMessageMaxSize = imageMessageMaxSize
        return this
    }

    internal fun getFileMessageMaxSizeValue(): Int {
        return fileMessageMaxSize
    }

    internal fun getImageMessageMaxSizeValue(): Int {
        return imageMessageMaxSize
    }

    internal fun getFileMessageMaxSize(): Long {
        // The first multiply by a Long literal widens the Int before any product can wrap, so the
        // default 500 MB becomes 524288000 bytes.
        return fileMessageMaxSize * 1024L * 1024L
    }

    internal fun getImageMessageMaxSize(): Long {
        // The same widening applies here, so the default 20 MB becomes 20971520 bytes.
        return imageMessageMaxSize * 1024L * 1024L
    }

}
