/*
 * Contract for a media preview data source: a cursor over IMMediaVo items with lookup and
 * stepping, size and local paths for an item, message id and type, actions and a more-actions
 * summary for the current item, and clear() to drop held state.
 */
package com.im.sdk.view.mediapreview.core

import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.model.MediaActionVo
import com.im.sdk.view.vo.IMMediaMoreActionVo
import com.im.sdk.view.vo.MediaPreviewType

interface MediaPreviewStrategy {
    fun current(position: Int): IMMediaVo?
    fun next(): IMMediaVo?
    fun previous(): IMMediaVo?
    fun currentIndex(): Int
    fun nextStep(): Boolean
    fun previousStep(): Boolean
    fun totalCount(): Int
    fun getWidth(vo: IMMediaVo?): Int
    fun getHeight(vo: IMMediaVo?): Int
    fun getOriginImage(vo: IMMediaVo?): String
    fun getThumbImage(vo: IMMediaVo?): String
    fun getBigImage(vo: IMMediaVo?): String
    fun getTargetId(): String?
    fun getMediaVos(): List<IMMediaVo>
    fun getFileType(): MediaPreviewType
    fun getFilePath(): String
    fun getCurrentMid(): String?
    suspend fun getMediaMoreActionVo(): IMMediaMoreActionVo?
    fun isCanSendFriend(): Boolean
    fun showActionData(): List<MediaActionVo>
    fun clear()
}
