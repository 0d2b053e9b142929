/*
 * Sends image, voice and attachment messages from alice to bob through an ImServer whose
 * object-store host is an ObjectStore on loopback. It then downloads bob's copy and compares it
 * byte for byte with the source file. The companion starts one ObjectStore and one ImServer for
 * the whole class. Each test calls start to sign both users in and create the "media" chat, and
 * tearDown releases both SDKs. Two tests cover failures: an empty file sent through
 * IMMessageManager must give ResponseResult.Failure, and an upload to a port that refuses
 * connections must leave the message in Send_Failure.
 */
package com.im.sdk

import com.google.gson.Gson
import com.im.common.IMConfig
import com.im.common.IMEnvironmentType
import com.im.common.net.ResponseResult
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.constant.IMFileTransferStatus
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.dao.IMFileDownloadDbManager
import com.im.sdk.db.event.IMMessageFileDownloadEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.id.ChatId
import com.im.sdk.id.IMFileDownloadId
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.oss.IMFileDownloadManager
import com.im.sdk.view.status.IMSdkInitSuccessStatus
import com.im.server.ImServer
import com.im.server.ImServerLogic
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.oss.ObjectStore

/** Image, voice and file messages: uploaded by alice to the object store, received and downloaded by bob. */
@RunWith(RobolectricTestRunner::class)
class MediaMessageTest {

    /**
     * Bob's delegate is a field because receiveAndDownload polls its received list.
     */
    private val bobHears = IMSdkTest.Recorder()
    private lateinit var alice: IMSdk
    private lateinit var bob: IMSdk
    private lateinit var dir: File

    /**
     * This matches Loopback.login but takes the server, so a test can point both users at a server
     * whose object-store host refuses connections.
     */
    private fun login(auid: String, authCode: String, delegate: IMSdkTest.Recorder, to: ImServer): IMSdk {
        val config = IMConfig(IMEnvironmentType.ALPHA, "127.0.0.1", to.boundPort, false, "device-$auid")
        return IMSdk.getInstance(RuntimeEnvironment.getApplication(), "ak-test", config).apply {
            setDelegate(delegate)
            setAuthCode(authCode)
            initUser(auid)
        }
    }

    private fun stored(sdk: IMSdk, amid: String): IMMessageEntity? =
        runBlocking { sdk.imContext.userDbQueue.getIMDataBase().messageDao().queryMessagesByAmid(amid) }

    /** Logs alice and bob in to [to] and makes their chat. */
    private fun start(to: ImServer = server) {
        // Every source file is written to the app's cache directory.
        dir = RuntimeEnvironment.getApplication().cacheDir
        alice = login("alice", "a-code", IMSdkTest.Recorder(), to)
        bob = login("bob", "b-code", bobHears, to)
        waitFor("both logged in") { alice.status is IMSdkInitSuccessStatus && bob.status is IMSdkInitSuccessStatus }
        // Completes with onError's message, or with null on success, so a failed chat creation
        // shows the server's text in the assertion.
        val made = CompletableDeferred<String?>()
        alice.createChat("media", "Media", listOf("bob"), object : IMSdk.CreateChatDelegate {
            override fun onError(code: Int?, msg: String?) { made.complete(msg) }
            override fun onSucc() { made.complete(null) }
        })
        waitFor("chat made") { made.isCompleted }
        assertNull(runBlocking { made.await() })
    }

    @After
    fun tearDown() = runBlocking {
        alice.release()
        bob.release()
    }

    /** Waits for bob to get [amid], downloads its object into the (emptied) cache and returns the bytes. */
    private fun receiveAndDownload(amid: String): ByteArray {
        // Alice's row must reach Sent before bob's side is looked at.
        waitFor("alice's copy sent") { stored(alice, amid)?.status == IMMessageStatus.Sent.value() }
        waitFor("bob's onReceiveMessages") { bobHears.received.any { it.amid == amid } }
        val entity = stored(bob, amid)!!
        // Bob's stored content parses as a FileVo. remoteObjectId names both the object in the
        // store and the file in the local cache, and bucketId must be set for grabDownload.
        val vo = Gson().fromJson(entity.content, FileVo::class.java)
        val local = File(FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + vo.remoteObjectId)
        local.delete() // alice's copy sits in the same cache directory
        // The download id joins bob's server mid with the object id; progress events are filtered
        // on this id.
        val id = IMFileDownloadId.create(entity.mid, vo.remoteObjectId)
        val statuses = CopyOnWriteArrayList<Int>()
        // The listener is registered before grabDownload starts, so no update is missed. Each
        // matching event re-reads the download rows and records their progress values.
        val events = IMFileDownloadDbManager.addFileDownloadCallback(null, object : IMMessageFileDownloadEvent.IMMessageFileDownloadListener {
            override fun onIMMessageFileDownloadUpdate(data: IMMessageFileDownloadEvent.EventData?) {
                if (data?.ids?.contains(id) == true) {
                    // The progress values are compared with IMFileTransferStatus.Success.value()
                    // below, so the wait ends once any read reports that value.
                    runBlocking { IMFileDownloadDbManager.getFileDownloads(listOf(id), bob.imContext) }.forEach { statuses += it.progress }
                }
            }
        })
        // Completion is detected only through the listener above, not through this call's return.
        runBlocking { IMFileDownloadManager.grabDownload(entity.mid, vo.remoteObjectId, vo.bucketId!!, 1, bob.mOss, bob.imContext) }
        waitFor("bob's download to succeed") { IMFileTransferStatus.Success.value() in statuses }
        // Removing the listener stops later downloads from adding to this statuses list.
        events.removeCallback()
        return local.readBytes()
    }

    @Test
    fun imageArrivesByteForByte() {
        start()
        val image = File(dir, "photo.png")
        // A 64 by 48 RGB image with one pixel set, written as PNG. The bytes of the file are
        // compared, not the pixels.
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 4, 0x336699) }, "png", image)
        alice.sendImageMessage("media", "img-1", image.path, false)
        assertArrayEquals(image.readBytes(), receiveAndDownload("img-1"))
    }

    @Test
    fun voiceArrivesByteForByte() {
        start()
        // 3000 bytes of the pattern it * 7 wrapped to a byte (index 37 gives 259, stored as 3), so
        // a truncated or shifted download fails the comparison.
        val voice = File(dir, "voice.m4a").apply { writeBytes(ByteArray(3000) { (it * 7).toByte() }) }
        alice.sendVoiceMessage(5, voice, "media", "voice-1")
        assertArrayEquals(voice.readBytes(), receiveAndDownload("voice-1"))
    }

    @Test
    fun attachmentArrivesByteForByte() {
        start()
        // 200,000 bytes cycling through 0..250. Since 200,000 = 796 × 251 + 204, the file ends
        // partway through a cycle.
        val doc = File(dir, "notes.pdf").apply { writeBytes(ByteArray(200_000) { (it % 251).toByte() }) }
        alice.sendAttachmentMessage("media", "file-1", doc.path)
        assertArrayEquals(doc.readBytes(), receiveAndDownload("file-1"))
    }

    @Test
    fun emptyAttachmentAnswersItsSenderWithAFailure() {
        start()
        val empty = File(dir, "empty.txt").apply { writeBytes(ByteArray(0)) }
        // The send runs through IMMessageManager in an async block, so its ResponseResult can be
        // read. ChatId.create pairs the aChatId with alice's ak.
        val sent = GlobalScope.async {
            IMMessageManager.getInstance().sendAttachmentMessage(
                empty.path, ChatId.create("media", getAk(alice.imContext)), "media", "file-0", alice.mOss!!, alice.imContext, IMUiSetting()
            )
        }
        // The wait is 5 s instead of the default 20 s.
        waitFor("the send's answer", 5000) { sent.isCompleted }
        // getCompleted rethrows if the send threw, so an exception fails the test instead of
        // passing as a Failure.
        assertTrue(sent.getCompleted() is ResponseResult.Failure)
    }

    @Test
    fun failedUploadMarksTheMessageFailed() {
        // Bound and not listening: the port refuses connections, and no server started later can take it.
        val closed = Socket().apply { bind(InetSocketAddress("127.0.0.1", 0)) }
        // This server hands out the bound but closed port as the object-store host, so every
        // upload alice tries is refused.
        val noStore = ImServer(ImServerLogic(accounts = ACCOUNTS, ossHost = "http://127.0.0.1:${closed.localPort}"), port = 0, httpPort = 0).start()
        try {
            start(noStore)
            val doc = File(dir, "lost.txt").apply { writeText("never stored") }
            alice.sendAttachmentMessage("media", "file-2", doc.path)
            // Each of the SDK's four tries goes through the OSS client's own retries and their pauses.
            waitFor("alice's copy failed", 60_000) { stored(alice, "file-2")?.status == IMMessageStatus.Send_Failure.value() }
        } finally {
            // The finally block stops this server and frees the port even when the wait times out;
            // tearDown still releases the SDKs.
            noStore.stop()
            closed.close()
        }
    }

    companion object {
        /**
         * Maps each auid to its auth code; both the shared server and the failing one use it.
         */
        private val ACCOUNTS = mapOf("alice" to "a-code", "bob" to "b-code")
        private lateinit var store: ObjectStore
        private lateinit var server: ImServer

        @BeforeClass @JvmStatic
        fun startServers() {
            // Port 0 lets the system choose free ports; tests reach the server through boundPort.
            store = ObjectStore(0).start()
            server = ImServer(ImServerLogic(accounts = ACCOUNTS, ossHost = store.baseHost()), port = 0, httpPort = 0).start()
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            server.stop()
            store.stop()
        }
    }
}
