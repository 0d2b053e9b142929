/*
 * Defines the file type label used when generating voice file names.
 */
@file:JvmName("IMVoiceMediaMessageContentKt")

package com.im.sdk.logic.content

public var FILE_TYPE_AUDIO = "audio"
