/*
 * Keeps user records in the local user database in step with remote user data and turns avatar
 * images into FileVo records through OSS file selectors. Readers map stored entities to UserInfo
 * through IMContactHelper. The refresh methods compare requested ids with stored rows and ask
 * GetUserListInfo only for the rest. The setters derive each uid from Uid.create(auid, ak), store
 * names or FileVo JSON avatars through the user DAO, and then post an IMUserEvent with those uids
 * on imContext.nc. All database access goes through getIMDataBase(imContext.userDbQueue).
 */
package com.im.sdk.logic.manager

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.google.gson.Gson
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.OSS
import com.im.common.oss.bucket.image.AvatarThumb
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.oss.filemanager.sandbox.IMFile
import com.im.common.oss.filemanager.sandbox.SelectFileFactory
import com.im.common.toJson
import com.im.common.utils.IMLogUtils
import com.im.common.utils.Random
import com.im.sdk.IMSdk
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.api.GetUserListInfo
import com.im.sdk.db.dao.UserDBManager
import com.im.sdk.db.event.IMUserEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMUserEntity
import com.im.sdk.db.result.IMUserAvatarResult
import com.im.sdk.db.result.IMUserNameResult
import com.im.sdk.dto.IMAvatar
import com.im.sdk.dto.IMShowUserinfo
import com.im.sdk.dto.IMUserAvatarInfo
import com.im.sdk.dto.IMUserNameInfo
import com.im.sdk.dto.IMUserinfo
import com.im.sdk.id.Uid
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.helper.IMContactHelper
import com.im.sdk.logic.info.UserInfo

object IMUserManager {
    
    /**
     * Tries the sources in a fixed order: byte array, then file path, then resource id. The first
     * non-null FileVo is returned, so an upload that fails from bytes still falls through to the
     * path. A null resourcesInfo, or no usable source, gives null.
     */
    suspend fun createAvatar(resourcesInfo: IMAvatar?, oss: OSS?, imContext: IMSDKContext): FileVo? {
        resourcesInfo?.avatarByteArray?.let {
            val fileVo = createAvatar(it, oss, imContext)
            if (fileVo != null) return fileVo
        }
        
        resourcesInfo?.avatarPath?.let {
            val fileVo = createAvatar(it, oss, imContext)
            if (fileVo != null) return fileVo
        }
        
        return resourcesInfo?.avatarResource?.let {
            try {
                // The resource id must parse with toInt(); a non-numeric value or a failed decode
                // throws and is turned into null by the catch. The decoded bitmap is re-encoded to
                // bytes so it goes through the byte-array overload.
                val byteArray = ImageUtils.bitmap2Bytes(ImageUtils.getBitmap(it.toInt()))
                createAvatar(byteArray, oss, imContext)
            } catch (e: Exception) {
                null
            }
        }
    }
    
    /**
     * A null query result becomes an empty map. Entries with a null uid share the key "", and
     * associateBy keeps only the last entity for any repeated key.
     */
    suspend fun getLocalUserMap(
        uids: List<String>?,
        imContext: IMSDKContext
    ) = (UserDBManager.getInstance1().getUserList(uids, imContext) ?: arrayListOf())
        .map { IMContactHelper.instance1.convertToContactInfo(it) }
        .associateBy { it.uid ?: "" }
    
    /**
     * Returns null when no stored row matches uid.
     */
    suspend fun getUserInfo(
        uid: String?,
        imContext: IMSDKContext
    ) = UserDBManager.getInstance1().getUser(uid, imContext)
        ?.let { IMContactHelper.instance1.convertToContactInfo(it) }
    
    
    /**
     * A null or empty query result gives an empty list. Otherwise there is one UserInfo per stored
     * row, not per requested uid, so ids that are not stored are simply absent.
     */
    suspend fun getUserinfoList(
        uids: List<String>?,
        imContext: IMSDKContext
    ): List<UserInfo> {
        val selectUsers = UserDBManager.getInstance1().getUserList(uids, imContext) ?: arrayListOf()
        if (selectUsers.isEmpty()) {
            return arrayListOf()
        } else {
            return selectUsers.map {
                IMContactHelper.instance1.convertToContactInfo(it)
            }.toList()
        }
    }
    
    /**
     * Only rewrites users that are already stored: models whose uid is not found by
     * queryExistUidList are dropped. For example, with models for a, b and c and only a and c
     * stored, only a and c are written.
     */
    suspend fun insertOrUpdateUserinfo(
        userModels: List<IMUserEntity>,
        imContext: IMSDKContext
    ) {
        if (userModels.isEmpty()) return
        
        val uids = userModels.map { it.uid }
        
        val userDao = getIMDataBase(imContext.userDbQueue).userDao()
        // A null DAO result becomes an empty set, so nothing is written. The intersect keeps only
        // ids that were requested.
        val existingUids = userDao.queryExistUidList(uids)?.toSet().orEmpty().intersect(uids.toSet())
        
        val filtered = userModels.filter { it.uid in existingUids }
        if (filtered.isEmpty()) return
        
        userDao.insertUserList(filtered)
    }
    
    /**
     * Returns at once; the lookup and insert run later on globalIO, and the caller gets no result
     * or error. Example: for list [u1, u2, u3] with only u1 stored, u2 and u3 are requested.
     */
    fun refreshUserList(
        list: List<String>?,
        imContext: IMSDKContext
    ) {
        if (list.isNullOrEmpty()) return
        globalIO {
            val localUserEntities = UserDBManager.getInstance1().getUserList(list, imContext) ?: arrayListOf()
            val refreshAuids = list.subtract(localUserEntities.map { it.uid }.toSet()).toList()
            if (refreshAuids.isEmpty()) return@globalIO
            
            val result = GetUserListInfo.getUserListInfo(refreshAuids, imContext)
            // A failed request is dropped silently.
            if (result !is ResponseResult.Success) return@globalIO
            
            val response = result.value
            val sdkUserEntities = response?.items ?: arrayListOf()
            // The new rows carry only aUid and uid. Names and avatar stay unset, and a null remote
            // id is stored as "".
            val insertUserEntities = sdkUserEntities.map {
                IMUserEntity().apply {
                    aUid = it.auid ?: ""
                    uid = it.uid ?: ""
                }
            }
            
            try {
                getIMDataBase(imContext.userDbQueue).userDao()
                    .insertUserList(insertUserEntities)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * Sorts stored rows into three sets. Rows with a blank aUid go to preRemoveList and are not
     * requested. Rows that have a name or name3, a non-blank avatar and an existing local avatar
     * file count as fresh (localData). All other stored rows put their aUid into refreshSet.
     */
    suspend fun refreshUserinfoList(
        uids: List<String>?,
        imContext: IMSDKContext,
        delegate: IMSdk.IMDelegate? = null
    ): ResponseResult<Any> {
        val localUserEntities = UserDBManager.getInstance1().getUserList(uids, imContext) ?: arrayListOf()
        val preRemoveList = mutableSetOf<String>()
        val refreshSet = mutableSetOf<String>()
        val localData = mutableSetOf<String>()
        localUserEntities.forEach {
            val userAvatarFileVo =
                it.avatar?.let { avatar ->
                    try {
                        // The avatar column holds FileVo JSON. Malformed JSON yields null, so
                        // getAvatarLocalPath gets null text and fileType.
                        Gson().fromJson(avatar, FileVo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } catch (e: Throwable) {
                        null
                    }
                }
            val avatarLocalPath = AvatarThumb.getAvatarLocalPath(userAvatarFileVo?.text, userAvatarFileVo?.fileType)
            
            if (it.aUid.isNullOrBlank()) {
                preRemoveList.add(it.uid)
            } else if (
                (!it.name.isNullOrBlank() || !it.name3.isNullOrBlank())
                && !it.avatar.isNullOrBlank()
                && FileUtils.isFileExists(avatarLocalPath)
            ) {
                localData.add(it.uid)
            } else {
                refreshSet.add(it.aUid ?: "")
            }
        }
        
        // Requested ids minus fresh and blank-aUid rows, so stale rows and ids with no stored row
        // are fetched. Example: uids [a, b, c, d], where a is fresh, b has a blank aUid, c is
        // stale and d is not stored, gives [c, d]. A null uids gives an empty list.
        val refreshAuids = uids?.subtract(localData.toSet())?.subtract(preRemoveList.toSet())?.toList() ?: emptyList()
        
        // Returns early only when there is nothing to fetch and no stale row. If only refreshSet
        // has entries, the remote call is still made, with an empty id list.
        if (refreshAuids.isEmpty() && refreshSet.isNullOrEmpty()) return ResponseResult.Success(Any())
        
        val result = GetUserListInfo.getUserListInfo(refreshAuids, imContext)
        // Any non-success result is reported as IMException.common(); the original error is not
        // passed on.
        if (result !is ResponseResult.Success) {
            return ResponseResult.Failure(IMException.common())
        }
        
        val response = result.value
        // Collects the remote auids and then the stale rows' aUids. It is a list, so an aUid can
        // appear twice when a stale row is also returned remotely.
        val auidList = arrayListOf<String>()
        val userEntityList = arrayListOf<IMUserEntity>().apply {
            response?.items?.forEach {
                auidList.add(it.auid ?: "")
                add(
                    IMUserEntity().apply {
                        aUid = it.auid ?: ""
                        uid = it.uid ?: ""
                    }
                )
            }
        }
        
        auidList.addAll(refreshSet)
        
        
        // An insert failure is only printed; the method still returns Success.
        try {
            getIMDataBase(imContext.userDbQueue).userDao()
                .insertUserList(userEntityList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        
        // Runs on globalIO, so Success is returned before the delegate's onShowUserinfo is called.
        // Each IMShowUserinfo carries only the aUid.
        globalIO {
            val result = auidList.map {
                IMShowUserinfo().apply {
                    aUid = it
                    aChatId = ""
                }
            }
            
            delegate?.onShowUserinfo(result.toMutableList())
            
            result.forEach { userInfo ->
                IMLogUtils.instance.w(
                    "OnShowUserInfo",
                    "\n======================================== onShowUserInfo ========================================\nuserInfo: $userInfo\n======================================== onShowUserInfo ========================================\n"
                )
            }
        }
        
        return ResponseResult.Success(Any())
    }
    
    /**
     * Builds the avatars one after another inside the inline forEach. An item whose avatar cannot
     * be built is stored with a null avatar. The event is posted after the upsert, so listeners
     * that read the database see the new values.
     */
    suspend fun setUserAvatarInfo(
        userAvatarInfos: List<IMUserAvatarInfo>,
        ak: String,
        oss: OSS?,
        imContext: IMSDKContext
    ) {
        val userAvatarResults =
            mutableListOf<IMUserAvatarResult>().apply {
                userAvatarInfos.forEach {
                    add(
                        IMUserAvatarResult().apply {
                            uid = Uid.create(it.auid, ak)
                            aUid = it.auid
                            avatar = createAvatar(it.userAvatarInfo, oss, imContext)?.toJson()?.toString()
                        }
                    )
                }
            }.toList()
        val uids = userAvatarResults.map { it.uid }.toList()
        getIMDataBase(imContext.userDbQueue).userDao()
            .upsertAvatarResult(userAvatarResults)
        imContext.nc.post(
            IMUserEvent.create(uids)
        )
    }
    
    /**
     * Copies the item's name1 into the entity's name field and name3 into name3. The upsert comes
     * before the event, as in setUserAvatarInfo.
     */
    suspend fun setUserNameInfo(
        userNameInfos: List<IMUserNameInfo>,
        ak: String,
        imContext: IMSDKContext
    ) {
        val userNameResults =
            mutableListOf<IMUserNameResult>().apply {
                userNameInfos.forEach {
                    add(
                        IMUserNameResult().apply {
                            uid = Uid.create(it.auid, ak)
                            aUid = it.auid
                            name = it.item.name1
                            name3 = it.item.name3
                        }
                    )
                }
            }.toList()
        val uids = userNameResults.map { it.uid }.toList()
        getIMDataBase(imContext.userDbQueue).userDao()
            .upsertNameResult(userNameResults)
        imContext.nc.post(
            IMUserEvent.create(uids)
        )
    }
    
    suspend fun setUserinfo(
        userInfos: List<IMUserinfo>,
        ak: String,
        oss: OSS?,
        imContext: IMSDKContext
    ) {
        // This loop only logs each entry's avatar path status and file length, with -1 when the
        // file is missing. It changes no state.
        userInfos.forEach { userinfo ->
            val avatarPath = userinfo.item?.userAvatarInfo?.avatarPath
            val avatarIsExist = FileUtils.isFileExists(avatarPath)
            IMLogUtils.instance.w(
                "SetUserInfo",
                "\n======================================== setUserinfo ========================================\nuserInfo: $userinfo\navatarIsExist: $avatarIsExist"
            )
            
            if (avatarIsExist) {
                IMLogUtils.instance.w(
                    "SetUserInfo",
                    "avatarLength: ${FileUtils.getFileLength(avatarPath)}\n======================================== setUserinfo ========================================\n"
                )
            } else {
                IMLogUtils.instance.w(
                    "SetUserInfo",
                    "avatarLength: -1 ======================================== setUserinfo ========================================\n"
                )
            }
            
            
        }
        
        // Keeps duplicates, so a repeated auid appears twice in the posted event.
        val uids = userInfos.map { Uid.create(it.auid, ak) }
        
        // associateBy leaves one entity per uid, the one built from the last entry with that uid.
        // createAvatar still runs for every entry, duplicates included.
        val userValue = userInfos
            .associateBy(
                { Uid.create(it.auid, ak) },
                { userinfo ->
                    IMUserEntity().apply {
                        this.uid = Uid.create(userinfo.auid, ak)
                        aUid = userinfo.auid
                        name = userinfo.item?.name1
                        name3 = userinfo.item?.name3
                        avatar = createAvatar(userinfo.item?.userAvatarInfo, oss, imContext)?.toJson()?.toString()
                    }
                }
            ).values.toList()
        
        getIMDataBase(imContext.userDbQueue).userDao()
            .insertUserList(userValue)
        
        imContext.nc.post(IMUserEvent.create(uids))
    }
    
    /**
     * A null avatar writes an empty avatar string for uid. If createAvatar returns null, the row
     * is left as it was, but the event is still posted and Success returned. Only a thrown
     * exception gives Failure.
     */
    suspend fun updateUserAvatar(
        uid: String,
        avatar: ByteArray?,
        oss: OSS?,
        imContext: IMSDKContext
    ): ResponseResult<Any> =
        try {
            if (avatar == null) {
                getIMDataBase(imContext.userDbQueue).userDao().updateUserAvatar("", uid)
            } else {
                createAvatar(avatar, oss, imContext)?.let {
                    getIMDataBase(imContext.userDbQueue).userDao().updateUserAvatar(it.toJson().toString(), uid)
                }
            }
            imContext.nc.post(IMUserEvent.create(mutableListOf(uid)))
            ResponseResult.Success(Any())
        } catch (e: Exception) {
            e.printStackTrace()
            ResponseResult.Failure(IMException.common())
        }
    
    /**
     * Returns null when the file is missing or oss is null. The file extension becomes the IMFile
     * format, and the selector's FileVo gets the OSS bucket id.
     */
    suspend fun createAvatar(
        avatarFilePath: String,
        oss: OSS?,
        imContext: IMSDKContext
    ): FileVo? {
        
        if (!FileUtils.isFileExists(avatarFilePath)) {
            return null
        }
        val fileType = FileUtils.getFileExtension(avatarFilePath)
        val file = IMFile(avatarFilePath, format = fileType)
        return oss?.let {
            val avatarVo =
                SelectFileFactory.selectAvatar(oss).select(file, IMFile.FILE_TYPE_IMAGE)
            val bucketId = oss.getBucketId()
            avatarVo?.bucketId = bucketId
            avatarVo
        }
    }
    
    /**
     * No exception handling: DAO or upload errors propagate to the caller. When no avatar is
     * built, nothing is stored, yet the event is posted and Success is returned.
     */
    suspend fun updateUserAvatar(
        uid: String,
        avatarPath: String,
        oss: OSS?,
        imContext: IMSDKContext
    ): ResponseResult<Any> {
        
        val userDao = getIMDataBase(imContext.userDbQueue).userDao()
        // Stores the uploaded avatar as FileVo JSON, like the other avatar setters.
        createAvatar(avatarPath, oss, imContext)?.let {
            userDao.updateUserAvatar(it.toJson().toString(), uid)
        }
        imContext.nc.post(IMUserEvent.create(mutableListOf(uid)))
        return ResponseResult.Success(Any())
    }
    
    /**
     * Writes the bytes to a uniquely named cache file only so ImageUtils can detect the image
     * type, then deletes it. A failed write returns null. This overload uses the selectIcon
     * selector, while the path overload uses selectAvatar.
     */
    suspend fun createAvatar(
        avatar: ByteArray,
        oss: OSS?,
        imContext: IMSDKContext
    ): FileVo? {
        val tempFile = FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + (System.currentTimeMillis().toString() + Random.create(6))
        
        if (!FileIOUtils.writeFileFromBytesByChannel(tempFile, avatar, true)) {
            return null
        }
        
        val fileType = ImageUtils.getImageType(tempFile).value
        FileUtils.delete(tempFile)
        // The IMFile gets the bytes directly with an empty path, since the temp file is already
        // deleted.
        val file = IMFile("", format = fileType, fileByteArray = avatar)
        return oss?.let {
            val avatarVo =
                SelectFileFactory.selectIcon(oss).select(file, IMFile.FILE_TYPE_IMAGE)
            avatarVo?.bucketId = oss.getBucketId()
            avatarVo
        }
    }
    
    // No-op.
    suspend fun createAvatar() {
    }
}
