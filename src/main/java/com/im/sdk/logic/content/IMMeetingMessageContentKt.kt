/*
 * Defines the call type codes and call result codes stored in IMMeetingMessageContent's mt and res
 * fields. digest there treats codes 1 and 3 as voice and all others as video.
 */
@file:JvmName("IMMeetingMessageContentKt")

package com.im.sdk.logic.content

const val MEETING_SINGLE_VOICE = 1
const val MEETING_SINGLE_VIDEO = 2
const val MEETING_GROUP_VOICE = 3
const val MEETING_GROUP_VIDEO = 4

const val MEETING_RESULT_NORMAL_END = 1 // 正常结束
const val MEETING_RESULT_OUT_TIME = 2 // 超时
const val MEETING_RESULT_BUSY = 3 // 忙线
const val MEETING_RESULT_REFUSE = 4 // 拒绝
const val MEETING_RESULT_CANCEL = 5 // 取消
const val MEETING_RESULT_CHANGE_TO_GROUP_VOICE = 6 // 转会议语音
const val MEETING_RESULT_CHANGE_TO_GROUP_VIDEO = 7 // 转会议视频
const val MEETING_RESULT_OTHER = 8 // 其他异常
