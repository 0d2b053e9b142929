/*
 * Adds a FileVo, a numeric message id, a sender uid and a duration to the base message resource
 * fields.
 */
package com.im.sdk.view.vo

import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.view.vo.base.IMBaseMessageResourceVo

internal class VoiceMessageResourceVoIM : IMBaseMessageResourceVo() {

    var fileVo: FileVo? = null

    var messageId: Long = 0

    var senderUid: String = ""

    var duration: Long = 0L
}
