/*
 * Declares the shared video file type name as a mutable top-level variable.
 */
@file:JvmName("IMVideoMediaMessageContentKt")

package com.im.sdk.logic.content

var FILE_TYPE_VIDEO = "video"
