/*
 * Exercises OSS end to end against an ObjectStore that is started once per class on a free port.
 * An image is uploaded to two buckets and then downloaded back, both as the original and as a
 * resized thumbnail. A missing object is checked to end as failed. MemoryDelegate stands in for
 * the database behind OSS: it keeps transfer rows in a map and holds one deferred per object that
 * completes with the business outcome. Each test gets a fresh temporary cache directory, a new
 * delegate and a new OSS, and the store outlives them.
 */
package com.im.common.oss

import com.google.gson.Gson
import com.im.common.net.ResponseResult
import com.im.common.oss.api.StsDto
import com.im.common.oss.base.CompletedCallBack
import com.im.common.oss.constant.OssDownloadStatusConstant
import com.im.common.oss.db.OSSDelegate
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.oss.db.model.result.FileTransferResult
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.common.utils.IMOssUtils
import com.im.common.utils.IMUtils
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Response
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.oss.ObjectStore

/** Uploads and downloads through OSS, its uploader and its Aliyun downloaders against the object store stand-in. */
@RunWith(RobolectricTestRunner::class)
class OSSTest {

    /** The transfer rows in memory; the business outcome (what IMOSSDelegateImpl writes to the SDK) per object. */
    private class MemoryDelegate(private val bucket: IMBucketInfoModel) : OSSDelegate {
        /**
         * Inserts key rows by localPath, while progress updates look them up by object id or path.
         * The failure test reads rows[objectId], so a row is expected under the object id.
         */
        val rows = ConcurrentHashMap<String, IMFileTransferModel>()
        /**
         * One deferred per object id, completed by the business success or failure update. A
         * second completion of the same deferred is ignored.
         */
        val outcome = ConcurrentHashMap<String, CompletableDeferred<Int>>()
        /**
         * getOrPut hands the test and OSS the same deferred, so the test can await an id before or
         * after OSS reports it.
         */
        fun outcome(id: String) = outcome.getOrPut(id) { CompletableDeferred() }
        /**
         * A null id maps to the empty key, and an id with no row is skipped.
         */
        private fun set(id: String?, progress: Int) { rows[id ?: ""]?.progress = progress }

        override suspend fun clearDisabledDownloadFile() {}
        /**
         * The state goes into the same progress field, set as given.
         */
        override suspend fun updateFileProgressByPath(localPath: String?, state: Int) = set(localPath, state)
        override suspend fun insertFileProgress(file: IMFileTransferModel?): Long { file?.let { rows[it.localPath] = it }; return 1 }
        /**
         * Gives the row of the first id that has one, whatever the type.
         */
        override suspend fun queryFiles(type: Int, ids: List<String>?) = ids.orEmpty().firstNotNullOfOrNull { rows[it] }
        override suspend fun queryFiles(ids: List<String>?) = ids.orEmpty().mapNotNull { rows[it] }
        override suspend fun queryFile(url: String?) = rows[url ?: ""]
        override suspend fun queryFilesByIllegal() = emptyList<String>()
        override suspend fun queryDownloadingLargeFiles(filterIds: List<String>) = emptyList<IMFileTransferModel>()
        override suspend fun queryWaitDownload(limit: Int) = emptyList<IMFileTransferModel>()
        override suspend fun queryWaitDownloadFiles(type: Int, limit: Int) = emptyList<IMFileTransferModel>()
        override suspend fun queryTopFileTime(): Long? = null
        override suspend fun queryBottomFileTime(): Long? = null
        /**
         * Reports every object as absent in this remote check.
         */
        override suspend fun awsFileIsExist(objectId: String, bucketId: String) = ResponseResult.Success(false)
        override suspend fun insertBucketInfo(bucketInfo: IMBucketInfoModel?) {}
        /**
         * Every bucket lookup gives the one b1 model, whatever id is asked for.
         */
        override suspend fun syncBucketInfo(bucketId: String?) = bucket
        override suspend fun syncBucketId() = bucket.bucketId
        override suspend fun getBucketInfo(bucketId: String?) = bucket
        override suspend fun getRemoteBucketInfo(bucketId: String?) = bucket
        override suspend fun updateFileDownloadRetryCount(objectId: String, count: Int) { rows[objectId]?.retryCount = count }
        override suspend fun updateFileTimeByPath(localPath: String?, downloadTime: Long) {}
        override suspend fun updateFileProgressDownloadFailed(objectId: String?, progress: Int) = set(objectId, progress)
        override suspend fun updateFileProgressWaitDownloadByInit() {}
        override suspend fun updateAllDownloadingFileToWait() {}
        override suspend fun updateFileProgressDownloadIllegal(objectId: String?) {}
        override suspend fun requestAwsCut(objectId: String): Response? = null
        override suspend fun updateFileProgressDownloading(objectId: String?, progress: Int) = set(objectId, progress)
        override suspend fun updateFileProgressDownloading(objectIds: List<String>?, progress: Int) =
            objectIds.orEmpty().forEach { set(it, progress) }
        override suspend fun updateFileProgressAndTime(objectId: String?, progress: Int, downloadTime: Long) = set(objectId, progress)
        /**
         * Success completes with 100, which is the value the tests compare against.
         */
        override suspend fun updateFileBusinessSuccess(objectId: String?) { outcome(objectId ?: "").complete(100) }
        /**
         * Failure completes with the progress value given, which the failure test decodes.
         */
        override suspend fun updateFileBusinessFailed(objectId: String?, progress: Int) { outcome(objectId ?: "").complete(progress) }
        override suspend fun updateFileProgress(objectId: String?, progress: Int) = set(objectId, progress)
        override suspend fun updateFileProgress(transferList: List<FileTransferResult>) =
            transferList.forEach { set(it.localPath, it.progress) }
        override suspend fun updateFileProgressWaitDownload(objectIds: List<String>?) {}
        override suspend fun delete(localPaths: List<String>?) = localPaths.orEmpty().forEach { rows.remove(it) }
        override suspend fun deleteBusiness(objectIds: List<String>) {}
        override suspend fun queryFilesBySuccess(objectIds: List<String>?) = statusOf(objectIds, OssDownloadStatusConstant.SUCCESS)
        override suspend fun queryFilesByWait(objectIds: List<String>?) = statusOf(objectIds, OssDownloadStatusConstant.WAIT)
        override suspend fun queryFilesByFailed(objectIds: List<String>?) = statusOf(objectIds, OssDownloadStatusConstant.FAILED)
        /**
         * Keeps the ids whose row decodes, through IMOssUtils.getProgress, to the given status,
         * taken from the first half of that pair.
         */
        private fun statusOf(ids: List<String>?, status: Int) =
            ids.orEmpty().filter { id -> rows[id]?.let { IMOssUtils.getProgress(it.progress).first == status } == true }
    }

    @Test
    fun uploadedImageDownloadsAsOriginalAndThumbnail() = runBlocking {
        val objectId = "image/3f/3f0a6c9e.png"
        // The local file sits at the object id under the cache directory, and its parent folders
        // are made first.
        val local = File(cacheDir, objectId).apply { parentFile!!.mkdirs() }
        // A 160 by 90 gradient: red follows x, green follows y and blue is fixed, e.g. pixel (2,
        // 3) is 0x020340, so the pixels differ.
        ImageIO.write(BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 160) for (y in 0 until 90) setRGB(x, y, x * 0x010000 + y * 0x0100 + 0x40)
        }, "png", local)
        // These bytes are compared with both the stored copy and the downloaded copy.
        val original = local.readBytes()

        // Turns the callback into a suspend call: onSuccess completes with the reported bucket id,
        // and onFailed makes await throw its Error.
        suspend fun upload(bucketId: String): String? {
            val uploaded = CompletableDeferred<String?>()
            oss.startUpload(objectId, bucketId, object : CompletedCallBack<String> {
                override fun onSuccess(result: String?) { uploaded.complete(result) }
                override fun onFailed(error: Error) { uploaded.completeExceptionally(error) }
            })
            // Twenty seconds bound each wait, so a lost callback fails the test instead of hanging
            // it.
            return withTimeout(20_000) { uploaded.await() }
        }
        // The first upload reports b1, and the store holds the exact bytes under im-local, the
        // name given to b1's model in setUp.
        assertEquals("b1", upload("b1"))
        assertArrayEquals(original, store.get("im-local", objectId))
        // Asked for bucket b2 (the default is b1), an object found there is reported in b2.
        assertEquals("b2", upload("b2"))

        // With the local copy gone, the file seen afterwards must have come from the download.
        local.delete()
        oss.grabDownload(objectId, "b1", 1)
        // Waits for the business outcome, where 100 means success as MemoryDelegate records it.
        assertEquals(100, withTimeout(20_000) { delegate.outcome(objectId).await() })
        assertArrayEquals(original, local.readBytes())

        // The 40 and 30 in this name match the size checked below.
        val thumbId = "image/3f/3f0a6c9e_40_30_1.png"
        oss.grabDownload(thumbId, "b1", 1)
        assertEquals(100, withTimeout(20_000) { delegate.outcome(thumbId).await() })
        val thumb = ImageIO.read(File(cacheDir, thumbId))
        // 40 by 30 from a 160 by 90 source scales the width by a quarter and the height by a
        // third, so the aspect ratio is not kept.
        assertEquals(40 to 30, thumb.width to thumb.height)
    }

    @Test
    fun missingObjectEndsInFailedStatus() = runBlocking {
        // This id was never uploaded, so the store has nothing under it.
        val objectId = "file/00/00missing.bin"
        oss.grabDownload(objectId, "b1", 1)
        val progress = withTimeout(20_000) { delegate.outcome(objectId).await() }
        // The business outcome carries a progress value whose status half is FAILED.
        assertEquals(OssDownloadStatusConstant.FAILED, IMOssUtils.getProgress(progress).first)
        // The transfer row agrees, so the failure was written to both the outcome and the row.
        assertEquals(OssDownloadStatusConstant.FAILED, IMOssUtils.getProgress(delegate.rows[objectId]!!.progress).first)
        // No partial file is left in the cache.
        assertEquals(false, File(cacheDir, objectId).exists())
    }

    private lateinit var cacheDir: File
    private lateinit var delegate: MemoryDelegate
    private lateinit var oss: OSS

    @org.junit.Before
    fun setUp() {
        // Initialized with the Robolectric application first in setUp, before OSS is built.
        IMUtils.init(RuntimeEnvironment.getApplication())
        // A fresh temporary directory per test keeps one test's files away from the other's.
        cacheDir = Files.createTempDirectory("oss").toFile()
        FileCacheServerImpl.INSTANCE.setOssPath(cacheDir.path + File.separator)
        // The credentials expire 3,600,000 ms, one hour, after setup, so they are current for the
        // whole test.
        val sts = Gson().toJson(StsDto("ak", "sk", "token", System.currentTimeMillis() + 3_600_000))
        // One bucket, b1, named im-local, with the store's host as both host values and the
        // provider string shown.
        delegate = MemoryDelegate(IMBucketInfoModel("b1", "im-local", store.baseHost(), "local", store.baseHost(), sts,
            provider = "aliyun"))
        oss = OSS("", delegate)
    }

    companion object {
        /**
         * Shared by all tests, started before the first and stopped after the last.
         */
        private lateinit var store: ObjectStore

        @BeforeClass @JvmStatic
        fun startStore() {
            // Port 0 picks a free port, and baseHost then gives the address used in each bucket
            // model.
            store = ObjectStore(0).start()
        }

        @AfterClass @JvmStatic
        fun stopStore() = store.stop()
    }
}
