/*
 * Drives IMSdk end to end against an ImServer on loopback. Each test signs users in through
 * Loopback.login, then sends a message, pushes a server command, expires a session or edits a
 * draft. It then polls with waitFor until the Recorder delegate or the user's database shows the
 * expected effect. The Loopback field is built anew for each test instance, and tearDown closes
 * it, which releases every SDK it created and stops both servers. waitFor, defined here and shared
 * with other tests, idles the Robolectric main looper between checks so work posted there can run.
 */
package com.im.sdk

import android.os.Looper
import com.google.gson.JsonParser
import com.im.sdk.config.IMSdkError
import com.im.sdk.config.LoginError
import com.im.sdk.config.MessageSendError
import com.im.sdk.constant.enums.IMReceiveMessageStatus
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.getIMDataBase
import com.im.sdk.dto.IMGroupInfoChange
import com.im.sdk.dto.IMShowUserinfo
import com.im.sdk.logic.vo.IMReceiveMessageInfo
import com.im.sdk.view.status.IMSdkInitSuccessStatus
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** IMSdk as TmmImPlugin drives it, against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class IMSdkTest {

    private val loopback = Loopback()

    /** Records what the SDK tells the app. */
    internal class Recorder : IMSdk.IMDelegate {
        // Lists that allow concurrent reads and writes, so the test thread can poll them in
        // waitFor while delegate callbacks append to them.
        val expired = CopyOnWriteArrayList<String>()
        val errors = CopyOnWriteArrayList<String>()
        val received = CopyOnWriteArrayList<IMReceiveMessageInfo>()
        val commands = CopyOnWriteArrayList<String>()
        override fun authCodeExpire(auid: String, code: LoginError) { expired += auid }
        override fun onError(code: String) { errors += code }
        override fun onReceiveMessages(messageList: List<IMReceiveMessageInfo>) { received += messageList }
        override fun onShowConversationInfo(aChatIds: MutableList<String>) {}
        override fun onShowUserinfo(datas: MutableList<IMShowUserinfo>) {}
        override fun onConversationDeleted(aChatId: String) {}
        override fun onGroupInfoChange(list: MutableList<IMGroupInfoChange>) {}
        override fun onGroupMemberChange(aChatIds: MutableList<String>) {}
        override fun onHideConversation(aChatIds: MutableList<String>) = aChatIds
        override fun onReceiveCmd(data: String) { commands += data }
        override fun onSendMessageFailed(amid: String, aChatId: String, error: MessageSendError) {}
        override fun onSyncStateChange(status: IMReceiveMessageStatus) {}
        override fun onWebSocketReceive(content: String, aChatId: String, title: String?, body: String?) {}
    }

    private fun login(auid: String, authCode: String, delegate: Recorder) = loopback.login(auid, authCode, delegate)

    @After
    fun tearDown() = loopback.close()

    @Test
    fun textSentByOneUserReachesTheOther() {
        val a = Recorder()
        val b = Recorder()
        val alice = login("alice", "a-code", a)
        val bob = login("bob", "b-code", b)
        // initUser returns before login has finished, so the status is polled before either user
        // does anything.
        waitFor("both logged in") { alice.status is IMSdkInitSuccessStatus && bob.status is IMSdkInitSuccessStatus }

        // Only onSucc sets this; an onError leaves it false, so the wait below fails after 20 s
        // with "timed out waiting for chat created".
        var created = false
        alice.createChat("chat-1", "Alice and Bob", listOf("bob"), object : IMSdk.CreateChatDelegate {
            override fun onError(code: Int?, msg: String?) {}
            override fun onSucc() { created = true }
        })
        waitFor("chat created") { created }
        // amid is the id the test uses to find the message in bob's callbacks and in both users'
        // databases.
        alice.sendTextMessage("chat-1", "amid-1", "hello bob")

        waitFor("bob's onReceiveMessages") { b.received.any { it.amid == "amid-1" } }
        assertEquals("chat-1", b.received.first { it.amid == "amid-1" }.aChatId)
        // Bob's own database must hold the row. Stored content is JSON (IMSearchMessagesTest
        // builds it with Gson), so only containment of the text is checked.
        val stored = runBlocking { bob.imContext.userDbQueue.getIMDataBase().messageDao().queryMessagesByAmid("amid-1") }
        assertTrue(stored!!.content!!.contains("hello bob"))
        // Alice's row is polled separately, because bob having the message says nothing yet about
        // the status of her copy.
        waitFor("alice's copy marked sent") {
            runBlocking { alice.imContext.userDbQueue.getIMDataBase().messageDao().queryMessagesByAmid("amid-1") }?.status == IMMessageStatus.Sent.value()
        }
    }

    @Test
    fun applicationCommandReachesTheAppAsJson() {
        val a = Recorder()
        val alice = login("alice", "a-code", a)
        waitFor("logged in") { alice.status is IMSdkInitSuccessStatus }
        // The command is pushed from the server side as a JSON object; the app gets it back as a
        // string through onReceiveCmd.
        loopback.server.logic.sendCommand("alice", JsonParser.parseString("{\"text\":\"see you at 5\",\"count\":1}"))
        waitFor("onReceiveCmd") { a.commands.isNotEmpty() }
        val command = JSONObject(a.commands.first())
        assertEquals("see you at 5", command.getString("text"))
        // This compares the Int 1 with the parsed value, so it fails if the number comes back as
        // 1.0 (a Double) or as a string.
        assertEquals(1, command.get("count"))
    }

    @Test
    fun badAuthCodeAsksForANewOne() {
        val a = Recorder()
        // "wrong" does not match alice's "a-code" in the Loopback accounts, so the SDK is expected
        // to report authCodeExpire with auid "alice".
        login("alice", "wrong", a)
        waitFor("authCodeExpire") { a.expired.contains("alice") }
    }

    @Test
    fun expiredTokenIsReportedAsTokenExpire() {
        val a = Recorder()
        val alice = login("alice", "a-code", a)
        waitFor("logged in") { alice.status is IMSdkInitSuccessStatus }
        // This invalidates alice's server session after she has logged in. The next request,
        // createChat, has no delegate, so the error only shows up through IMDelegate.onError.
        loopback.server.logic.expireSessions("alice")
        alice.createChat("chat-2", "Alice", listOf("bob"), null)
        waitFor("onError") { a.errors.contains(IMSdkError.TOKEN_EXPIRE.value) }
    }

    @Test
    fun draftIsSetReadAndDeleted() {
        val alice = login("alice", "a-code", Recorder())
        waitFor("logged in") { alice.status is IMSdkInitSuccessStatus }
        // Setting and deleting a draft are both polled rather than read once, since the stored
        // draft only changes some time after the call.
        alice.setNormalDraftMessage("half a thought", "chat-3", null)
        waitFor("draft stored") { runBlocking { alice.getDraftMessage("chat-3") }?.draftMessage?.textMessage == "half a thought" }
        alice.delDraftMessage("chat-3")
        waitFor("draft deleted") { runBlocking { alice.getDraftMessage("chat-3") } == null }
        assertNull(runBlocking { alice.getDraftMessage("chat-3") })
    }
}

/** Runs the main looper until [check] holds; fails after [millis] (20 s). Shared by the SDK and screen tests. */
internal fun waitFor(what: String, millis: Long = 20_000, check: () -> Boolean) {
    // The deadline comes from the wall clock. With the default 20_000 ms and at least 50 ms per
    // round, a check that never holds fails after about 400 rounds.
    val end = System.currentTimeMillis() + millis
    while (!check()) {
        // The deadline is tested only after a failed check, so a check that turns true just before
        // the deadline still passes.
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        // This runs what is queued on the main looper; callbacks that the SDK posts to the main
        // thread run only here.
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep gives the SDK's background threads time to progress between checks.
        Thread.sleep(50)
    }
}
