/*
 * Builds each SelectFile implementation around the given OSS instance; every call creates a new
 * object, so the selectors share no instance state.
 */
package com.im.common.oss.filemanager.sandbox

import com.im.common.oss.OSS

object SelectFileFactory {

    fun selectImage(oss: OSS): SelectImage = SelectImage(oss)

    fun selectAttachment(oss: OSS): SelectAttachment = SelectAttachment(oss)

    fun selectVideo(oss: OSS): SelectVideo = SelectVideo(oss)

    fun selectIcon(oss: OSS): SelectIcon = SelectIcon(oss)

    fun selectAvatar(oss: OSS): SelectAvatar = SelectAvatar(oss)
}
