/*
 * Turns a stored user entity into a UserInfo for contact display, parsing the avatar JSON into a
 * FileVo and building a local thumbnail path under the file cache directory. Callers reach the
 * lazily created singleton through instance1, and it holds the cache service used for that path.
 */
package com.im.sdk.logic.helper

import com.google.gson.Gson
import com.im.common.oss.FileName
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.db.model.IMUserEntity
import com.im.sdk.logic.info.UserInfo

class IMContactHelper private constructor() {
    companion object {
        /**
         * The helper is created on the first read, and the null check is repeated inside the
         * companion lock so that two threads reading at the same time build only one instance.
         */
        private var instance: IMContactHelper? = null
            get() {
                if (field == null) {
                    synchronized(this) {
                        if (field == null) {
                            field = IMContactHelper()
                        }
                    }
                }
                return field
            }

        val instance1: IMContactHelper
            get() = instance!!
    }

    private var fileCacheService: FileCacheServerImpl = FileCacheServerImpl.INSTANCE

    fun convertToContactInfo(entity: IMUserEntity?): UserInfo {
        val userInfo = UserInfo(
            uid = entity?.uid,
            aUid = entity?.aUid,
            nickName = entity?.name3,
            showName = entity?.name,
            showGroupName = entity?.name,
        )

        // Gson yields null for a null avatar string, so a user without an avatar keeps avatarInfo
        // null and avatar unset.
        val fileVo = Gson().fromJson(entity?.avatar, FileVo::class.java)
        userInfo.avatarInfo = fileVo

        // The thumbnail file name and extension are built even when fileVo is null, but the result
        // is used only inside the fileVo check below.
        val avatarThumb = ImThumbUtils.getAvatarThumb(fileVo?.width, fileVo?.height)
        val fileName = FileName.createFileName(fileVo?.text ?: "")
        val thumbFileName =
            fileName.createThumbFileName(avatarThumb.first, avatarThumb.second)
        val path = thumbFileName + "." + fileVo?.fileType
        if (fileVo != null) {
            userInfo.avatar = fileCacheService.getFileCacheDirectory() + path
        }
        return userInfo
    }
}
