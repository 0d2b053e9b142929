/*
 * Resolves an IM bucket id and its bucket info, using the local bucket table as a cache that
 * counts as stale five minutes before its expire time. The id comes from BucketManager or a
 * StartBucket fetch, and the info comes from the bucketDao row or a BucketInfo fetch whose result
 * is written back. The direct methods run one fetch per caller. The methods ending in 1 park a
 * CallBack per bucketId in syncBucketInfoMap, and the first caller's fetch, serialized by lock,
 * answers every parked callback. Instances come only from instance1.
 */
package com.im.sdk.logic.bucket

import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.api.BucketInfo
import com.im.sdk.api.BucketInfoResponse
import com.im.sdk.api.BucketResponse
import com.im.sdk.api.StartBucket
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMBucketInfoEntity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.TimeUnit

internal class STSLogic private constructor() {

    /**
     * Safety margin on expiry: a row with expire = now + 4 minutes fails expire - extraTime > now
     * and is fetched again, while one with expire = now + 6 minutes is served from the table.
     */
    val extraTime: Long = TimeUnit.MINUTES.toMillis(5)

    @Volatile
    private var syncBucketInfoMap = ConcurrentHashMap<String, ConcurrentLinkedDeque<CallBack>>()
    /**
     * Held across the whole fetch, insert and callback loop in the private getRemoteBucketInfo, so
     * shared fetches run one at a time even for different bucket ids.
     */
    val lock = Mutex()

    /**
     * Used only by getBucketRequestMap; the fetch path never takes it.
     */
    private val mutex = Mutex()


    companion object {
        private const val TAG = "STSLogic"

        private var instance: STSLogic? = null

        // Lazily created singleton; the second null check inside synchronized stops two threads
        // that both saw null from each building an instance.
        val instance1: STSLogic
            get() {
                if (instance == null) {
                    synchronized(this) {
                        if (instance == null) {
                            instance = STSLogic()
                        }
                    }
                }
                return instance!!
            }
    }

    internal interface SyncBucketInfoInterface {
        fun getRemoteBucketInfo(bucketId: String?)
    }


    /**
     * Returns the stored id when it is non-blank, with no network call; otherwise it makes one
     * StartBucket fetch. On failure nothing is stored and an empty string is returned, so the next
     * call fetches again; a success whose value is null stores and returns an empty string.
     */
    suspend fun getBucketId(imContext: IMSDKContext): String {
        // 获取bucketId

        var bucketId = BucketManager.getBucketId(imContext)

        if (bucketId.isNotBlank()) {
            return bucketId
        }

        // 调用服务器获取bucketId
        val startBucketResult = StartBucket.fetch(imContext)

        when (startBucketResult) {
            is ResponseResult.Success -> {
                bucketId = startBucketResult.value?.bucketId ?: ""
                BucketManager.setBucketId(bucketId, imContext)
                // Unlike init, the flag is passed on as is, so a missing isAccelerate reaches
                // BucketManager as null.
                BucketManager.setAccelerate(startBucketResult.value?.isAccelerate, imContext)
                return startBucketResult.value?.bucketId ?: ""
            }
            is ResponseResult.Failure -> {
                return ""
            }

        }
    }

    //初始化bucket
    suspend fun init(imContext: IMSDKContext): ResponseResult<*> {
        // 调用服务器获取bucketId

        val startBucketResult = StartBucket.fetch(imContext)

        // Always fetches, even when an id is already stored, and overwrites the stored id and flag
        // on success; the raw result is returned so the caller can see a failure, on which nothing
        // is stored.
        when (startBucketResult) {
            is ResponseResult.Success -> {
                val bucketId = startBucketResult.value?.bucketId ?: ""
                BucketManager.setBucketId(bucketId, imContext)
                BucketManager.setAccelerate(startBucketResult.value?.isAccelerate ?: false, imContext)
            }
            else -> {}
        }
        return startBucketResult

    }

    /**
     * Skips the table entirely, so every call fetches or joins a fetch already running for the
     * same id. If caller A starts the fetch and caller B arrives meanwhile, B's callback is queued
     * and B suspends in await, and one response completes both deferreds.
     */
    suspend fun syncUploadBucketInfo1(
        bucketId: String?,
        imContext: IMSDKContext
    ): IMBucketInfoEntity? {
        val currentTime: Long = System.currentTimeMillis()
        if (bucketId == null || bucketId.isEmpty()) return null


        val infoDeferred = CompletableDeferred<IMBucketInfoEntity?>()
        syncInfoCall1(currentTime, bucketId, imContext, object : CallBack {
            override fun call(bucketInfo: IMBucketInfoEntity?) {
                infoDeferred.complete(bucketInfo)
            }
        })

        // For the caller that started the fetch, a thrown fetch error propagates out of
        // syncInfoCall1 before this await is reached.
        return infoDeferred.await()
    }


    /**
     * Same path as syncDownloadBucketInfo and getUploadBucketInfo: table first, then one fetch per
     * caller, with no sharing between concurrent callers.
     */
    suspend fun syncUploadBucketInfo(
        bucketId: String?,
        imContext: IMSDKContext
    ): IMBucketInfoEntity? {
        val currentTime: Long = System.currentTimeMillis()
        if (bucketId == null || bucketId.isEmpty()) return null

        return syncInfoCall(currentTime, bucketId, imContext)
    }

    suspend fun syncDownloadBucketInfo1(
        bucketId: String?,
        imContext: IMSDKContext
    ): IMBucketInfoEntity? {
        val currentTime: Long = System.currentTimeMillis()
        if (bucketId == null || bucketId.isEmpty()) return null

        var bucketInfoEntity: IMBucketInfoEntity? =
            getIMDataBase(imContext.userDbQueue).bucketDao().getBucketInfo(bucketId)


        // Served from the table only while more than extraTime remains before expire; otherwise
        // the call falls through to the shared fetch.
        if (bucketInfoEntity != null && bucketInfoEntity.expire - extraTime > currentTime) {
            return bucketInfoEntity
        }

        val infoDeferred = CompletableDeferred<IMBucketInfoEntity?>()
        syncInfoCall1(currentTime, bucketId, imContext, object : CallBack {
            override fun call(bucketInfo: IMBucketInfoEntity?) {
                infoDeferred.complete(bucketInfo)
            }
        })

        return infoDeferred.await()
    }

    suspend fun syncDownloadBucketInfo(
        bucketId: String?,
        imContext: IMSDKContext
    ): IMBucketInfoEntity? {
        val currentTime: Long = System.currentTimeMillis()
        if (bucketId == null || bucketId.isEmpty()) return null

        return syncInfoCall(currentTime, bucketId, imContext)
    }


    suspend fun getUploadBucketInfo(
        bucketId: String?, imContext: IMSDKContext
    ): IMBucketInfoEntity? {
        val currentTime: Long = System.currentTimeMillis()
        if (bucketId == null || bucketId.isEmpty()) return null

        return syncInfoCall(currentTime, bucketId, imContext)
    }

    /**
     * Fetches unconditionally, bypassing both the table check and the callback map. The entity is
     * returned as soon as the response arrives; the insert runs in a separately launched IO
     * coroutine that is not awaited, so it may finish after this method returns.
     */
    suspend fun getRemoteBucketInfo(
        bucketId: String?,
        imContext: IMSDKContext
    ): IMBucketInfoEntity? {
        val bucketInfoResult = BucketInfo.fetch(bucketId, imContext)

        if (bucketInfoResult is ResponseResult.Success<BucketInfoResponse>) {
            val bucketInfo = bucketInfoResult.value?.toEntity()
            CoroutineScope(Dispatchers.IO).launch {

                getIMDataBase(imContext.userDbQueue).bucketDao()
                    .insertBucketInfo(bucketInfo)
            }
            return bucketInfo
        } else {
            return null
        }
    }

    // 同一bucketId已有请求进行中时只登记回调，等待该请求的结果
    private suspend fun syncInfoCall1(
        currentTime: Long,
        bucketId: String?,
        imContext: IMSDKContext,
        callBack: CallBack
    ) {
        // The deque is registered before the fetch starts, so later callers for the same id only
        // add a callback and are answered by this fetch. compute is atomic with the fetch's
        // remove, so a callback never lands in a deque that was already answered.
        var isFirst = false
        syncBucketInfoMap.compute(bucketId ?: "") { _, deque ->
            (deque ?: ConcurrentLinkedDeque<CallBack>().also { isFirst = true }).apply { add(callBack) }
        }
        // Later callers return at once; their result arrives only through the callback they
        // registered.
        if (!isFirst) {
            return
        }

        getRemoteBucketInfo(currentTime, bucketId, imContext)
    }

    private suspend fun syncInfoCall(
        currentTime: Long,
        bucketId: String?,
        imContext: IMSDKContext
    ): IMBucketInfoEntity? {
        var bucketInfoEntity: IMBucketInfoEntity? =
            getIMDataBase(imContext.userDbQueue).bucketDao().getBucketInfo(bucketId)
        // A cached row is replaced when it is missing or within extraTime of expiry. A failed
        // fetch yields null even if a stale row was found, and the stale row stays in the table.
        if (bucketInfoEntity == null || bucketInfoEntity.expire - extraTime <= currentTime) {
            val bucketInfoResult = BucketInfo.fetch(bucketId, imContext)

            if (bucketInfoResult is ResponseResult.Success<BucketInfoResponse>) {
                // A success with a null value also gives null here.
                bucketInfoEntity = bucketInfoResult.value?.toEntity()
                getIMDataBase(imContext.userDbQueue).bucketDao()
                    .insertBucketInfo(bucketInfoEntity)
            }
            else{
                bucketInfoEntity = null
            }
        }
        return bucketInfoEntity
    }

    interface CallBack {
        fun call(bucketInfo: IMBucketInfoEntity?)
    }

    private suspend fun getRemoteBucketInfo(
        currentTime: Long,
        bucketId: String?,
        imContext: IMSDKContext
    ) {
        // A suspending lock, released in finally on every path, a throwing fetch or insert too.
        lock.lock()
        try {
            val bucketInfoResult =
                BucketInfo.fetch(bucketId, imContext).let { result ->
                    when (result) {
                        is ResponseResult.Success<BucketInfoResponse> -> {
                            // A Success with a null value counts as failure below, like any
                            // non-Success result.
                            result.value
                        }
                        else -> null
                    }
                }

            // On failure the entry is removed and every waiting callback gets null, so the next
            // request starts a fresh fetch.
            if(bucketInfoResult == null)
            {
                val callBackQueue: ConcurrentLinkedDeque<CallBack>? = syncBucketInfoMap.remove(bucketId)
                if (callBackQueue != null) {
                    for (callBack: CallBack in callBackQueue) {
                        callBack.call(null)
                    }
                }
                return
            }


            val bucketEntity = bucketInfoResult.toEntity()
            bucketEntity.let {
                getIMDataBase(imContext.userDbQueue).bucketDao()
                    .insertBucketInfo(it)
            }
            // The entry is removed before the callbacks run; a caller arriving later starts a fresh
            // fetch.
            val callBackQueue: ConcurrentLinkedDeque<CallBack>? = syncBucketInfoMap.remove(bucketId)
            if (callBackQueue != null) {
                // Callbacks run on this coroutine while lock is still held, so each one should
                // return quickly; the ones created in this class only complete a
                // CompletableDeferred.
                for (callBack: CallBack in callBackQueue) {
                    callBack.call(bucketEntity)
                }
            }
        } catch (e: Throwable) {
            // The waiters get null, as on a failed fetch, and the next request fetches again.
            syncBucketInfoMap.remove(bucketId)?.forEach { it.call(null) }
            // Rethrown after notifying, so the caller that started the fetch sees the error while
            // the others see null.
            throw e
        } finally {
            lock.unlock()
        }
    }

    /**
     * Returns the live map itself, not a copy; mutex covers only the read of the field, not what
     * the caller later does with the map.
     */
    suspend fun getBucketRequestMap(): ConcurrentHashMap<String, ConcurrentLinkedDeque<CallBack>> {
        return mutex.withLock {
            return syncBucketInfoMap
        }
    }


}
