/*
 * Reads and writes file-download records in the per-user database reached through the context's
 * userDbQueue, and lets callers subscribe to download events. Each data method looks up the DAO
 * through getIMDataBase on every call, so it uses whichever queue the given context holds at that
 * moment. The delete and query-by-id methods replace a null id list with an empty list and pass it
 * to DataBaseManager's split helpers. Each helper gets a block that runs one DAO call on the list
 * it is handed. Event subscription goes through EventCenter, optionally tied to a lifecycle owner.
 */
package com.im.sdk.db.dao

import androidx.lifecycle.LifecycleOwner
import com.im.common.db.DataBaseManager
import com.im.common.db.event.EventCenter
import com.im.sdk.IMSdk
import com.im.sdk.db.event.IMMessageFileDownloadEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMFileDownloadEntity

object IMFileDownloadDbManager {


    /**
     * Returns the EventCenter so the caller can keep a reference to it. When lifecycleOwner is
     * left at its null default, null is what EventCenter.handle receives.
     */
    fun addFileDownloadCallback(
        lifecycleOwner: LifecycleOwner? = null,
        callback: IMMessageFileDownloadEvent.IMMessageFileDownloadListener
    ): EventCenter<IMMessageFileDownloadEvent> {
        return EventCenter.handle(lifecycleOwner)
            .addCallback(IMMessageFileDownloadEvent().observe(callback))
    }

    /**
     * Writes one progress value to every row matched by ids. The ids list, even when null, goes
     * straight to the DAO with no empty-list substitution.
     */
    internal suspend fun updateFileDownloadProgress(
        ids: List<String>?, progress: Int, imContext: IMSdk.IMSDKContext
    ) {
        getIMDataBase(imContext.userDbQueue).fileDownloadDao()
            .updateFileDownloadProgress(ids, progress)
    }

    /**
     * Unlike the overload above, this one passes whole entities, so each row's new progress comes
     * from its own entity.
     */
    internal suspend fun updateFileDownloadProgress(
        list: List<IMFileDownloadEntity>, imContext: IMSdk.IMSDKContext
    ) {
        getIMDataBase(imContext.userDbQueue).fileDownloadDao().updateProgress(list)
    }

    internal suspend fun deleteFileDownloadByBusinessIds(
        businessIds: List<String>?, imContext: IMSdk.IMSDKContext
    ) {
        DataBaseManager.splitArray1(businessIds ?: arrayListOf()) {
            getIMDataBase(imContext.userDbQueue).fileDownloadDao()
                .deleteByBusinessIds(it)
        }
    }

    internal suspend fun deleteFileDownloadByObjectIds(
        objectIds: List<String>?, imContext: IMSdk.IMSDKContext
    ) {
        DataBaseManager.splitArray1(objectIds ?: arrayListOf()) {
            getIMDataBase(imContext.userDbQueue).fileDownloadDao()
                .deleteByObjectIds(it)
        }
    }

    /**
     * This is the only method that accepts a null context. If the context or its userDbQueue is
     * null, the block returns an empty list instead of querying.
     */
    internal suspend fun getFileDownloads(
        ids: List<String>?, imContext: IMSdk.IMSDKContext?
    ): List<IMFileDownloadEntity> {
        return DataBaseManager.splitArray(ids ?: arrayListOf()) {
            imContext?.userDbQueue?.let { getIMDataBase(it) }?.fileDownloadDao()
                ?.query(it) ?: arrayListOf()
        }
    }

    internal suspend fun getFileDownloadsByBusinessIds(
        businessIds: List<String>?,
        imContext: IMSdk.IMSDKContext
    ): List<IMFileDownloadEntity> {
        return DataBaseManager.splitArray(businessIds ?: arrayListOf()) {
            // A null DAO result becomes an empty list, so the block passed to splitArray always
            // returns a list.
            getIMDataBase(imContext.userDbQueue).fileDownloadDao()
                .queryByBusinessIds(it) ?: arrayListOf()
        }
    }

    internal suspend fun getFileDownloadsByObjectIds(
        objectIds: List<String>?,
        imContext: IMSdk.IMSDKContext
    ): List<IMFileDownloadEntity> {
        return DataBaseManager.splitArray(objectIds ?: arrayListOf()) {
            getIMDataBase(imContext.userDbQueue).fileDownloadDao()
                .queryByObjectIds(it) ?: arrayListOf()
        }
    }

    internal suspend fun insert(
        list: List<IMFileDownloadEntity>?, imContext: IMSdk.IMSDKContext
    ) {
        // A null list is handed to upsert as it is, and no splitting is applied here.
        getIMDataBase(imContext.userDbQueue).fileDownloadDao().upsert(list)
    }
}
