package com.pritenor.tmm_im

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.im.sdk.R
import com.im.sdk.id.ChatId
import com.im.sdk.view.conversation.IMItemConversationView
import com.im.sdk.waitFor
import io.flutter.plugin.common.BinaryMessenger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * TmmImPlugin's jobs (shared/notes/README.md, 1-10) through its channels, as the Flutter engine calls them, against
 * the SDK's server stand-in: alice uses the app, bob (a second plugin) the other side of chat "chat-ab".
 */
@RunWith(RobolectricTestRunner::class)
class TmmImPluginTest {
    /**
     * Built anew in setUp for every test, so no server state, event or view carries over between
     * tests.
     */
    private lateinit var engine: TmmImEngine
    private lateinit var app: BinaryMessenger
    private lateinit var peer: BinaryMessenger

    @Before
    fun setUp() {
        engine = TmmImEngine(mapOf("alice" to "a-code", "bob" to "b-code"))
        // Both plugins listen on the same channel name "tmm_im_event", but each on its own
        // messenger, so only the labels "app" and "peer" tell which side an event reached.
        app = engine.attach(TmmImPlugin(), "tmm_im_event", "app")
        peer = engine.attach(TmmImPlugin(), "tmm_im_event", "peer")
    }

    @After
    fun tearDown() {
        // Disposes the created views, detaches both plugins, stops the server and the store, and
        // clears the tmm_im host properties that the next engine sets again.
        engine.close()
    }

    /**
     * Pairs become a HashMap, as the codec hands maps over. The timeout is 20 s, and a call that
     * never answers yields TmmImEngine.NO_REPLY, which fails any string assertion.
     */
    private fun call(method: String, vararg args: Pair<String, Any?>, on: BinaryMessenger = app) =
        engine.call(on, "tmm_im", method, hashMapOf(*args), 20_000)

    private fun login(on: BinaryMessenger, user: String, code: String): Any? {
        // The deviceId is built from the user name, for example "d-alice". Only initUser's reply
        // is handed back unchecked, so job1 can log in with a wrong code and still inspect the
        // result.
        assertEquals("true", call("initIMSdk", "ak" to "ak-test", "deviceId" to "d-$user", "type" to "0", "wsHost" to "", on = on))
        return call("initUser", "userId" to user, "authCode" to code, "role" to 1, on = on)
    }

    /** Both users in, and chat-ab made by alice. */
    private fun chat() {
        assertEquals("true", login(app, "alice", "a-code"))
        assertEquals("true", login(peer, "bob", "b-code"))
        // Runs the main looper for 1.5 s so results posted by both logins are delivered before
        // alice creates the chat.
        engine.settle(1500)
        assertEquals("true", call("createChat", "aChatId" to "chat-ab", "chatName" to "A and B", "peerUid" to "bob"))
    }

    /**
     * Because of the &&, the event is cast to a map only once its label matches. For example,
     * ("app", "onReceiveMessage", "msgs", "m1;chat-ab") matches an app event whose msgs string
     * contains "m1;chat-ab".
     */
    private fun event(label: String, type: String, key: String, value: String) =
        engine.awaitEvent(20_000) { (l, e) -> l == label && (e as Map<*, *>)["eventType"] == type && (e[key] as String).contains(value) }

    private fun shows(view: View, text: String): Boolean = view is TextView && view.text.contains(text) ||
            view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }

    private fun find(view: View, text: String): View? = if (view is TextView && view.text.contains(text)) view
    else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
    /**
     * Stops at the first IMItemConversationView on each branch and does not search inside it; a
     * plain non-row view gives an empty list.
     */
    private fun rows(view: View): List<IMItemConversationView> = if (view is IMItemConversationView) listOf(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun job1_initLoginLogoutAndAuthCodeExpire() {
        // Without deviceId, type and wsHost, initIMSdk fails with code -1. In the next line,
        // initUser before any successful initIMSdk answers "false".
        assertEquals("error -1 Some params are not given", call("initIMSdk", "ak" to "ak-test"))
        assertEquals("false", call("initUser", "userId" to "alice", "authCode" to "a-code"))
        // A wrong auth code still lets initUser answer "true"; the rejection only arrives later,
        // as an authCodeExpire event naming alice.
        assertEquals("true", login(app, "alice", "wrong-code"))
        assertTrue(event("app", "authCodeExpire", "auid", "alice"))
        assertEquals("true", call("setAuthCode", "authCode" to "a-code"))
        assertEquals("true", call("logout"))
    }

    @Test
    fun job2_languageAndTextRegex() {
        assertEquals("true", login(app, "alice", "a-code"))
        assertEquals("true", call("setLanguage", "lang" to "ja"))
        assertEquals("false", call("setTextMessageRegex", "regexTextColor" to "#1E88E5"))
        assertEquals("true", call("setTextMessageRegex", "regexList" to arrayListOf(hashMapOf("regexType" to "phone", "regexValue" to "\\d+"))))
    }

    @Test
    fun job3_conversationListUnreadAndQuery() {
        chat()
        assertEquals("0", call("getUnReadCount"))
        val view = engine.createView(app, "plugins/tmm_conversation_view", 1, null)
        call("sendTextMessage", "aChatId" to "chat-ab", "amid" to "m1", "content" to "Hi Alice", on = peer)
        assertTrue(event("app", "onReceiveMessage", "msgs", "m1;chat-ab"))
        engine.settle(1000)
        // The count is read only after the push event and a settle, so the unread number has been
        // updated by the time it is checked.
        assertEquals("1", call("getUnReadCount"))
        assertTrue(shows(view.view!!, "Hi Alice"))
        assertTrue(call("queryConversations", "aUids" to arrayListOf("bob")) is Map<*, *>)
    }

    @Test
    fun job4_conversationActions() {
        chat()
        assertEquals("false", call("toggleTop", "aChatId" to "chat-ab", "flag" to "1"))
        call("sendTextMessage", "aChatId" to "chat-ab", "amid" to "m1", "content" to "Hi Bob") // a chat without messages has no row
        val list = engine.createView(app, "plugins/tmm_conversation_view", 1, null).view!!
        engine.settle(1000)
        assertEquals("true", call("toggleTop", "aChatId" to "chat-ab", "flag" to "1"))
        assertEquals("true", call("getChatIsTop", "aChatId" to "chat-ab"))
        assertEquals("true", call("toggleTop", "aChatId" to "chat-ab", "flag" to "0"))
        assertEquals("false", call("getChatIsTop", "aChatId" to "chat-ab"))
        assertEquals("true", call("mute", "aChatId" to "chat-ab", "mute" to "1"))
        engine.settle(1000)
        // findViewById returns the first matching view, which is chat-ab's row because it is the
        // only chat at this point.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.ivMute)?.visibility)
        call("mute", "aChatId" to "chat-ab", "mute" to "0")
        engine.settle(1000)
        assertEquals(View.GONE, list.findViewById<View>(R.id.ivMute)?.visibility)
        assertEquals("false", call("setUnknownOnlineAChatIdListMark"))
        // bob is signed in, carol isn't: only chat-ab's row shows the online mark.
        assertEquals("true", call("createChat", "aChatId" to "chat-ac", "chatName" to "A and C", "peerUid" to "carol"))
        call("sendTextMessage", "aChatId" to "chat-ac", "amid" to "m2", "content" to "Hi Carol")
        val data = arrayListOf(hashMapOf("aChatId" to "chat-ab", "aUid" to "bob"), hashMapOf("aChatId" to "chat-ac", "aUid" to "carol"))
        assertEquals("true", call("setUnknownOnlineAChatIdListMark", "data" to data))
        // Built with "ak-test", the same ak that login passes to initIMSdk, so these ids equal the
        // rows' mChatId values.
        val (ab, ac) = listOf("chat-ab", "chat-ac").map { ChatId.create(it, "ak-test") }
        fun marks() = rows(list).associate { it.mChatId to it.findViewById<View>(R.id.ivConversationMarker)?.visibility }
        // Waits until chat-ab's marker is visible, then checks the whole map so that carol's row
        // stays hidden.
        waitFor("chat-ab's online mark") { marks()[ab] == View.VISIBLE }
        assertEquals(mapOf(ab to View.VISIBLE, ac to View.GONE), marks())
        // The rows' swipe menus: Pin pins chat-ab; Delete deletes chat-ac, whose row goes.
        fun button(chatId: String, id: Int) = (generateSequence<View>(rows(list).first { it.mChatId == chatId }) { it.parent as? View }
            .first { it.id == R.id.itemConversationSwipeView }).findViewById<View>(id)!!
        // button() searches from the row's enclosing swipe container, because rows() yields only
        // the row itself and the Pin and Delete buttons are looked up under that container.
        button(ab, R.id.itemConversationPinBtn).performClick()
        engine.settle(1000)
        assertEquals("true", call("getChatIsTop", "aChatId" to "chat-ab"))
        button(ac, R.id.itemConversationDeleteBtn).performClick()
        // The deletion event is awaited first, and the row's removal is checked only after a
        // further settle.
        assertTrue(event("app", "onConversationDeleted", "aChatId", "chat-ac"))
        engine.settle(1000)
        assertEquals(listOf(ab), rows(list).map { it.mChatId })
    }

    @Test
    fun job5_chatViewAndItsChannel() {
        chat()
        call("sendTextMessage", "aChatId" to "chat-ab", "amid" to "m1", "content" to "Hello Bob")
        engine.settle(1000)
        // View id 7 also names the view's own method channel, "plugins/tmm_chat_view_7", which is
        // used below.
        val view = engine.createView(app, "plugins/tmm_chat_view", 7, hashMapOf("chatId" to "chat-ab"))
        engine.settle(1500)
        assertTrue(shows(view.view!!, "Hello Bob"))
        assertEquals("true", engine.call(app, "plugins/tmm_chat_view_7", "scrollToEnd", null))
        assertEquals("true", call("updateCardMessageContent", "aChatId" to "chat-ab", "aMid" to "m1", "text" to arrayListOf(hashMapOf("k" to "v"))))
        assertEquals("true", call("transferData", "title" to "t"))
        assertEquals("true", engine.call(app, "plugins/tmm_chat_view_7", "dispose", null))
    }

    /** A custom message the backend posts shows the plugin's job card; a tap on it sends floatCard. */
    @Test
    fun job5_customCardSendsFloatCard() {
        chat()
        val view = engine.createView(app, "plugins/tmm_chat_view", 5, hashMapOf("chatId" to "chat-ab"))
        engine.listen(app, "plugins/tmm_chat_view_event_5", "view")
        // Type 22 with sender bob. The body is itself a JSON string inside the content, hence the
        // escaped quotes; its desired_job_title "Dev" shows as "Expected:Dev".
        engine.server.logic.postMessage("chat-ab", "bob", 22,
            """{"title":"card","body":"{\"recruiter\":{\"desired_job_title\":\"Dev\",\"jobseeker\":{\"avatar\":\"\",\"education\":{}}}}"}""", "c1")
        engine.settle(1500)
        // Climbs from the text to the first ancestor that has a click listener. If no text
        // matches, the sequence is empty and first() throws NoSuchElementException.
        generateSequence(find(view.view!!, "Expected:Dev")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        assertTrue(event("view", "floatCard", "amid", "c1"))
    }

    @Test
    fun job5_updateCardMessageContentRewritesTheCard() {
        chat()
        val list = engine.createView(app, "plugins/tmm_conversation_view", 1, null).view!!
        val view = engine.createView(app, "plugins/tmm_chat_view", 6, hashMapOf("chatId" to "chat-ab"))
        engine.listen(app, "plugins/tmm_chat_view_event_6", "view")
        // Posted with a null sender, so no member sent it; type 19 carries the text lines and the
        // buttons.
        engine.server.logic.postMessage("chat-ab", null, 19, """{"text":[{"value":"Monday"}],"buttons":[{"txt":"Join","buttonId":"b1"}]}""", "card1")
        engine.settle(1500)
        assertTrue(shows(view.view!!, "Monday"))
        val text = arrayListOf(hashMapOf("value" to "Tuesday", "color" to "#E53935", "t" to "txt"))
        assertEquals("true", call("updateCardMessageContent", "aChatId" to "chat-ab", "aMid" to "card1", "text" to text))
        engine.settle(500)
        assertTrue(shows(view.view!!, "Tuesday"))
        // One update call changes both the chat view and the conversation list's last-message
        // text.
        assertTrue("the chat's row follows", shows(list, "Tuesday"))
        // The Join button's event carries buttonId b1 on the view's own event channel, labelled
        // "view".
        find(view.view!!, "Join")!!.performClick()
        assertTrue(event("view", "cardMsg", "buttonId", "b1"))
    }

    @Test
    fun job6_textReachesThePeer() {
        chat()
        assertEquals("true", call("sendTextMessage", "aChatId" to "chat-ab", "amid" to "m1", "content" to "Hello Bob"))
        assertTrue(event("peer", "onReceiveMessage", "msgs", "m1;chat-ab"))
    }

    @Test
    fun job7_fileThroughObjectStorage() {
        chat()
        val file = java.io.File.createTempFile("notes", ".pdf").apply { writeText("%PDF-1.4 notes") }
        assertEquals("true", call("sendAttachmentMessage", "aChatId" to "chat-ab", "amid" to "m2", "path" to file.path))
        assertTrue(event("peer", "onReceiveMessage", "msgs", "m2;chat-ab"))
        // The same PDF is sent as a voice file with a duration of 4. Each send is awaited
        // separately by its amid on bob's side.
        assertEquals("true", call("sendVoiceMessage", "aChatId" to "chat-ab", "amid" to "m3", "path" to file.path, "duration" to 4))
        assertTrue(event("peer", "onReceiveMessage", "msgs", "m3;chat-ab"))
    }

    @Test
    fun job8_receivedMessageShowsInTheChatView() {
        chat()
        val view = engine.createView(app, "plugins/tmm_chat_view", 3, hashMapOf("chatId" to "chat-ab"))
        call("sendTextMessage", "aChatId" to "chat-ab", "amid" to "m4", "content" to "Pushed text", on = peer)
        assertTrue(event("app", "onReceiveMessage", "msgs", "m4;chat-ab"))
        engine.settle(1500)
        assertTrue(shows(view.view!!, "Pushed text"))
    }

    @Test
    fun job9_drafts() {
        chat()
        // aMid is empty, and the draft is read back only after a settle.
        assertEquals("true", call("setNormalDraftMessage", "aChatId" to "chat-ab", "aMid" to "", "content" to "later"))
        engine.settle(500)
        assertEquals("later", call("getDraftMessage", "aChatId" to "chat-ab"))
        assertEquals("true", call("delDraftMessage", "aChatId" to "chat-ab"))
        engine.settle(500)
        // Once deleted, the draft reads back as an empty string rather than null.
        assertEquals("", call("getDraftMessage", "aChatId" to "chat-ab"))
    }

    @Test
    fun job10_userInfoAndConnectInfo() {
        chat()
        assertEquals("true", call("setUserInfo", "id" to "bob", "full_name" to "Bob"))
        assertEquals("false", call("setUserInfoList"))
        // The first query maps bob to 1, and the test expects the identical second query to answer
        // "false".
        assertEquals(mapOf("bob" to 1), call("getUserConnectInfo", "aUids" to arrayListOf("bob")))
        assertEquals("false", call("getUserConnectInfo", "aUids" to arrayListOf("bob")))
        // Only a non-null reply is required here, so any value passes this check.
        assertNotNull(call("setUserInfoList", "data" to arrayListOf(hashMapOf("id" to "bob", "full_name" to "Bob", "avatarPath" to ""))))
    }
}
