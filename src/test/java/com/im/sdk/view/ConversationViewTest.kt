package com.im.sdk.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.im.common.IMConfig
import com.im.common.IMEnvironmentType
import com.im.sdk.IMSdk
import com.im.sdk.createConversationView
import com.im.sdk.waitFor
import com.im.sdk.view.status.IMSdkInitSuccessStatus
import com.im.sdk.view.vo.IMConversationVo
import com.im.server.ImServer
import com.im.server.ImServerLogic
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The conversation list (IMSdk.createConversationView) of alice, whose chats with bob run through the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConversationViewTest {

    private val server = ImServer(ImServerLogic(accounts = mapOf("alice" to "a-code", "bob" to "b-code")), port = 0, httpPort = 0).start()
    private val sdks = ArrayList<IMSdk>()
    private lateinit var alice: IMSdk
    private lateinit var bob: IMSdk
    private lateinit var view: ConversationView

    private fun login(auid: String, authCode: String): IMSdk {
        val config = IMConfig(IMEnvironmentType.ALPHA, "127.0.0.1", server.boundPort, false, "device-$auid")
        return IMSdk.getInstance(RuntimeEnvironment.getApplication(), "ak-test", config).also {
            sdks += it
            it.setAuthCode(authCode)
            it.initUser(auid)
        }
    }

    private fun rows() = view.mConversationAdapter.data.filterIsInstance<IMConversationVo>()

    private fun shows(v: View, text: String): Boolean = v is TextView && v.isShown && v.text.contains(text) ||
            v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) }

    /** alice and bob in, chats chat-1 then chat-2 made, bob's texts in both, and alice's list shown. */
    @Before
    fun setUp() {
        alice = login("alice", "a-code")
        bob = login("bob", "b-code")
        waitFor("both logged in") { alice.status is IMSdkInitSuccessStatus && bob.status is IMSdkInitSuccessStatus }
        for (chat in listOf("chat-1", "chat-2")) {
            var created = false
            alice.createChat(chat, chat, listOf("bob"), object : IMSdk.CreateChatDelegate {
                override fun onError(code: Int?, msg: String?) {}
                override fun onSucc() { created = true }
            })
            waitFor("$chat created") { created }
            bob.sendTextMessage(chat, "first-$chat", "hello in $chat")
            Thread.sleep(20)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        view = alice.createConversationView(activity)
        activity.setContentView(view)
    }

    @After
    fun tearDown() {
        view.release()
        runBlocking { sdks.forEach { it.release() } }
        server.stop()
    }

    @Test
    fun listsTheConversationsAndFollowsANewMessage() {
        waitFor("both chats listed, latest first") {
            rows().map { it.aChatId } == listOf("chat-2", "chat-1") && shows(view, "hello in chat-1")
        }
        bob.sendTextMessage("chat-1", "again", "once more")
        waitFor("chat-1 moved up with two unread") {
            rows().firstOrNull()?.aChatId == "chat-1" && rows().first().unReadCount == 2 && shows(view, "once more")
        }
    }

    @Test
    fun setChatTopPutsTheConversationFirst() {
        waitFor("both chats listed") { rows().size == 2 }
        val model = view.conversationViewModel
        var pinned = false
        model.setChatTop("chat-1", { pinned = true }, {})
        waitFor("chat-1 pinned first") { pinned && rows().first().aChatId == "chat-1" }
        var top: Boolean? = null
        model.getChatIsTop("chat-1") { top = it }
        waitFor("getChatIsTop") { top == true }
        model.setChatCloseTop("chat-1", {}, {})
        waitFor("chat-2 first again") { rows().first().aChatId == "chat-2" }
    }
}
