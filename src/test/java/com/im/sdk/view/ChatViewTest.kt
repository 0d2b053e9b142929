/*
 * Robolectric tests of the chat screen built by createChatView. Each test signs users in through a
 * Loopback, sends or posts messages and waits until they are stored. It then opens a ChatView in a
 * FragmentActivity with the Host delegate and checks its adapter items, its laid-out cells, the
 * popup menu and the delete dialog fragment. The helpers follow one order: open sets the content,
 * then the delegate, then calls show(). sendAndOpen and sendInTurnAndOpen wait for storage before
 * opening, so the first load already sees the messages. cellOf scrolls and idles the main looper
 * before it fetches a view holder. Timing rests on waitFor polling and on advancing the main
 * looper past debounces and delayed listeners.
 */
package com.im.sdk.view

import android.os.Looper
import android.graphics.Color
import android.widget.TextView
import android.content.ClipboardManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.im.sdk.IMSdk
import com.im.sdk.Loopback
import com.im.sdk.R
import com.im.sdk.createChatView
import com.im.sdk.waitFor
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.dto.IMRedPacketInfo
import com.im.sdk.logic.content.IMPayMessageContent
import com.im.sdk.logic.manager.IMMessageBrowseLogic
import com.im.sdk.view.adapter.IMIMCellView
import com.im.sdk.view.dialog.IMDelMessageOptFragmentIM
import com.im.sdk.view.message.cellview.IMAttachmentMessageCellView
import com.im.sdk.view.message.cellview.IMCenterMessageCellView
import com.im.sdk.view.message.cellview.IMTextContentMessageCellView
import com.im.sdk.view.message.widget.IMPayMessageView
import com.im.sdk.view.message.widget.IMReceivedMessageItemView
import com.im.sdk.view.message.widget.IMSenderMessageItemView
import com.im.sdk.view.popup.ChatMessageMorePopupWindow.ChatMessageMoreItemVo
import com.chad.library.adapter.base.BaseBinderAdapter
import com.im.sdk.config.IMUiSetting
import com.im.sdk.config.IMUiSetting.IMMessageMenuType
import com.im.sdk.constant.enums.LanguageType
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.IMLocationVo
import com.im.sdk.view.vo.IMMessageVo
import com.im.sdk.view.vo.MediaPreviewType
import com.im.sdk.view.vo.StrategyVo
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The chat screen as PlatformChatView shows it: IMSdk.createChatView in an activity, against the server and object store stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChatViewTest {

    /**
     * Each test instance gets its own Loopback, which tearDown closes.
     */
    private val loopback = Loopback()

    /** Only the custom message view has to be given; the previews asked for are kept (amid to type), the rest are no-ops here. */
    private object Host : ChatView.ChatDelegate {
        // Host is an object, so previews outlives a single test. The preview test clears it before
        // it taps anything.
        val previews = mutableListOf<Pair<String, Int>>()
        override fun onAvatarClick(amid: String, aUid: String) {}
        override fun onAvatarLongPress(amid: String, aUid: String) {}
        override fun onButtonMessageClick(amid: String, buttonId: String) {}
        override fun onCloseKeyBoard() {}
        override fun onMessageReportAct(amid: String) {}
        override fun onFileMessageClick(amid: String, data: IMFileData) {}
        // Records each request as the amid and the preview type carried by the StrategyVo.
        override fun onImageMessageClick(amid: String, strategyVo: StrategyVo) { previews.add(amid to strategyVo.mediaPreviewType) }
        override fun onLocationMessageClick(amid: String?, location: IMLocationVo) {}
        override fun onRedPacketMessageClick(aMid: String, redModel: IMRedPacketInfo) {}
        override fun onMiddleMessageClick(amid: String, tmpId: String, buttonId: String) {}
        override fun onPayMessageClick(amid: String, payType: Int?, payload1: String?, payload2: String?, payload3: String?) {}
        override fun onMomentMessageClick(amid: String, sequence: CharSequence?) {}
        override fun onReferenceMessageClick(amid: String, messageBody: CharSequence) {}
        override fun onMeetingRecordClick(amid: String, recordUrl: Int) {}
        override fun onTransferMessageClick(amid: String, orderId: String) {}
        override fun onRedPacketNoticeMessageClick(amid: String, outTradeNo: String) {}
        override fun onRedPacketStatusChange(amid: String, id: String) {}
        override fun onMessageQuoteAct(amid: String, aUid: String, quoteBody: CharSequence?, messageType: Int) {}
        override fun onTextRegexClick(amid: String, id: String, str: String?) {}
        override fun onCardMessageClick(amid: String, buttonId: String) {}
        override fun onNotificationMessageClick(amid: String, buttonId: String) {}
        override fun onMessageForwardAct(amid: String) {}
        override fun onUpdateCardMessageContent(amid: String, aChatId: String, oldContent: String) {}
        override fun onMessageMultipleChooseClick(multipleChooser: ChatView.MessageMultipleChooser?) {}
        // Returns an empty View on the application context, which is enough for the screen to lay
        // out.
        override fun onShowCustomMessageView(amid: String, content: String, sendtime: Long): View =
            View(RuntimeEnvironment.getApplication())
    }

    /** Alice and Bob share chat-1; the returned pair is (alice, bob). */
    private fun chat() = loopback.chat()

    /**
     * By default a fresh FragmentActivity is built and set up through resume. A test that must
     * recreate the activity passes its own controller and keeps it.
     */
    private fun open(
        sdk: IMSdk, aChatId: String = "chat-1",
        controller: ActivityController<FragmentActivity> = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    ): ChatView {
        val activity = controller.get()
        val view = sdk.createChatView(aChatId, activity)
        activity.setContentView(view)
        // The delegate is set before show(), so it is in place from the first load on.
        view.setChatDelegate(Host)
        view.show()
        return view
    }

    /** [sender] sends the text [amid]; the chat then opens on [viewer]'s side once it is stored there. */
    private fun sendAndOpen(sender: IMSdk, viewer: IMSdk, amid: String, text: String): ChatView {
        sender.sendTextMessage("chat-1", amid, text)
        // The viewer's store must hold the message before opening, so the first page load contains
        // it. The check for exactly 1 message assumes the chat was otherwise empty.
        waitFor("$amid stored") { stored(viewer, amid) != null }
        val view = open(viewer)
        waitFor("list loaded") { view.messages().size == 1 }
        return view
    }

    /** [sender] sends b-0 to b-(count-1), each once [viewer] has stored the one before; the chat then opens on [viewer]'s side with [shown] of them. */
    private fun sendInTurnAndOpen(sender: IMSdk, viewer: IMSdk, count: Int, shown: Int = count): ChatView {
        // Each message is sent only once the viewer has stored the previous one, which fixes the
        // order they are stored in, b-0 first.
        repeat(count) {
            sender.sendTextMessage("chat-1", "b-$it", "text $it")
            waitFor("b-$it stored") { stored(viewer, "b-$it") != null }
        }
        val view = open(viewer)
        // shown lets a caller expect less than count when the first load is a single page, for
        // example 23 sent and 20 shown.
        waitFor("list loaded") { view.messages().size == shown }
        return view
    }

    /**
     * Keeps only the message rows from the adapter's items.
     */
    private fun ChatView.messages() = adapter.items.filterIsInstance<IMMessageVo>()

    /** The cell shown for amid, laid out. */
    private fun ChatView.cellOf(amid: String): IMIMCellView<*> {
        val index = messages().indexOfFirst { it.amid == amid }
        // Scrolling binds a holder for the row, and idling lays it out. Without both,
        // findViewHolderForAdapterPosition can return null and the cast fails.
        chatListRecyclerView.scrollToPosition(index)
        shadowOf(Looper.getMainLooper()).idle()
        return chatListRecyclerView.findViewHolderForAdapterPosition(index) as IMIMCellView<*>
    }

    private fun stored(sdk: IMSdk, amid: String) = loopback.stored(sdk, amid)

    /**
     * A 4x4 bitmap saved as a real PNG temp file, so image sends get a decodable file.
     */
    private fun photo() = File.createTempFile("photo", ".png").apply {
        val bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Long-presses amid's text; its menu's items once it shows (it waits for the signed-in uid). */
    private fun ChatView.menuOf(amid: String): RecyclerView {
        // A long press on the text view opens the message menu popup.
        cellOf(amid).itemView.findViewById<View>(R.id.im_message_text_content_tv)!!.performLongClick()
        // Looks up the latest popup Robolectric recorded, only while it is still showing, and the
        // menu's RecyclerView inside it. The result is null until the menu is up.
        fun items() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<RecyclerView>(R.id.rvChatMessageMorePop)
        // A child count above zero means the menu's items are laid out and can be clicked.
        waitFor("menu shown") { (items()?.childCount ?: 0) > 0 }
        return items()!!
    }

    @After
    fun tearDown() = loopback.close()

    @Test
    fun eachMessageHasItsCellOnItsSide() {
        val (alice, bob) = chat()
        val file = File.createTempFile("note", ".txt").apply { writeText("a file") }
        alice.sendTextMessage("chat-1", "a-text", "hello bob")
        bob.sendTextMessage("chat-1", "b-text", "hello alice")
        bob.sendImageMessage("chat-1", "b-image", photo().path, true)
        alice.sendAttachmentMessage("chat-1", "a-file", file.path)
        // Messages from both sides, sent by each SDK, must all be in Alice's store before the chat
        // opens.
        waitFor("all four stored for alice") { listOf("a-text", "b-text", "b-image", "a-file").all { stored(alice, it) != null } }

        val view = open(alice)
        waitFor("list loaded") { view.messages().size == 4 }
        // true means the row is outgoing from Alice's point of view.
        val sides = mapOf("a-text" to true, "b-text" to false, "b-image" to false, "a-file" to true)
        // The amid is the assertion message, so a failure names the row.
        sides.forEach { (amid, out) -> assertEquals(amid, out, view.messages().first { it.amid == amid }.isOutMessage) }
        assertTrue(view.cellOf("a-text") is IMTextContentMessageCellView)
        assertTrue(view.cellOf("b-text") is IMTextContentMessageCellView)
        // Sent rows sit in IMSenderMessageItemView and received rows in IMReceivedMessageItemView.
        assertTrue(view.cellOf("a-text").itemView is IMSenderMessageItemView && view.cellOf("b-text").itemView is IMReceivedMessageItemView)
        assertTrue(view.cellOf("b-image") is IMAttachmentMessageCellView)
        assertTrue(view.cellOf("a-file") is IMAttachmentMessageCellView)
    }

    @Test
    fun tappingAReceivedPhotoOrVideoAsksForItsPreview() {
        val (alice, bob) = chat()
        bob.sendImageMessage("chat-1", "b-image", photo().path, true)
        // The video is posted as bob directly through the server logic, with the type and JSON
        // body given here, not through bob's SDK.
        loopback.server.logic.postMessage("chat-1", "bob", 4, """{"objectId":"v-1","fileType":"mp4","duration":12000,"size":2048}""", "b-video")
        waitFor("both stored for alice") { stored(alice, "b-image") != null && stored(alice, "b-video") != null }
        val view = open(alice)
        waitFor("list loaded") { view.messages().size == 2 }
        // past the cells' 400 ms debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Host is shared between tests, so requests left over from earlier ones are cleared first.
        Host.previews.clear()
        view.cellOf("b-video").itemView.findViewById<View>(R.id.imMessageAttachmentVideoImg)!!.performClick()
        (view.cellOf("b-image").itemView.findViewById<View>(R.id.messageAttachmentImage)!!.parent as View).performClick()
        // Requests are expected in tap order, video first. The types are compared by
        // MediaPreviewType ordinal because the StrategyVo carries an Int.
        assertEquals(listOf("b-video" to MediaPreviewType.MEDIA_FILE_VIDEO.ordinal, "b-image" to MediaPreviewType.MEDIA_FILE_IMAGE.ordinal), Host.previews)
    }

    @Test
    fun messagesShowOldestFirstAndOneArrivingWhileOpenLast() {
        val (alice, bob) = chat()
        val view = sendInTurnAndOpen(bob, alice, 3)
        // The first load lists messages oldest first.
        assertEquals(listOf("b-0", "b-1", "b-2"), view.messages().map { it.amid })

        // This message arrives while the view is open and must be appended at the end as a text
        // cell.
        bob.sendTextMessage("chat-1", "b-3", "last")
        waitFor("fourth shown") { view.messages().size == 4 }
        assertEquals(listOf("b-0", "b-1", "b-2", "b-3"), view.messages().map { it.amid })
        assertTrue(view.cellOf("b-3") is IMTextContentMessageCellView)
    }

    @Test
    fun scrollingToTheTopPutsTheOlderPageAbove() {
        val (alice, bob) = chat()
        // With 23 stored, the first load shows only the newest 20, b-3 to b-22.
        val view = sendInTurnAndOpen(bob, alice, 23, shown = 20)
        assertEquals((3..22).map { "b-$it" }, view.messages().map { it.amid })

        // past the 100 ms after which the first load adds the scroll listener
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Reaching the top triggers the older page load, which puts b-0 to b-2 above the rest.
        view.chatListRecyclerView.smoothScrollToPosition(0)
        waitFor("older page loaded") { view.messages().size == 23 }
        assertEquals((0..22).map { "b-$it" }, view.messages().map { it.amid })
    }

    @Test
    fun theJumpButtonShowsTheFirstUnseenMessageUntilAllAreSeen() {
        // One shadow of the main looper is reused by the local helpers below.
        val main = shadowOf(Looper.getMainLooper())
        // alice's message from before this sign-in gives her browse state its start once she signs in again
        val before = loopback.signIn("alice", "a-code")
        loopback.createChat(before, "chat-1")
        before.sendTextMessage("chat-1", "a-0", "Send me your notes")
        waitFor("a-0 sent") { stored(before, "a-0")?.status == IMMessageStatus.Sent.value() }
        // loginOut runs in a coroutine on Dispatchers.IO, and the test waits for that job to
        // complete.
        val out = CoroutineScope(Dispatchers.IO).launch { before.loginOut() }
        waitFor("logged out") { out.isCompleted }
        // Signing in again with the same uid and code gives a new SDK for alice.
        val alice = loopback.signIn("alice", "a-code")
        loopback.createChat(alice, "chat-2")
        // 22 own texts give chat-2 more than the 20 a first load shows, and it is reopened at the
        // end.
        repeat(22) { alice.sendTextMessage("chat-2", "own-$it", "mine $it") }
        // the login's browse setup takes the server's max sequence after the login: it lands before bob writes
        fun ready() = runBlocking { IMMessageBrowseLogic.instance.getDefaultBrowse(alice.imContext).getIndex().second }
        waitFor("browse state ready") { ready() }
        // Readiness is polled, then polled again after a one-second pause, before any of bob's
        // notes are posted.
        Thread.sleep(1000)
        waitFor("browse state ready") { ready() }
        (1..25).forEach { loopback.server.logic.postMessage("chat-1", "bob", 1, """{"text":"note $it"}""", "n-$it") }
        // Alice's own texts must be Sent as well as the notes stored, so nothing is still in
        // flight when the chat opens.
        waitFor("notes and own texts stored") { (1..25).all { stored(alice, "n-$it") != null } && (0..21).all { stored(alice, "own-$it")?.status == IMMessageStatus.Sent.value() } }

        fun ChatView.button() = mBinding.notSeeMarkBtn.visibility == View.VISIBLE
        // Maps the visible range to amids. The +1 is there because the end of subList is
        // exclusive.
        fun ChatView.shown() = linearLayoutManager!!.let { messages().subList(it.findFirstVisibleItemPosition(), it.findLastVisibleItemPosition() + 1).map { m -> m.amid } }
        // Smooth-scrolls to the last row, then advances the looper 100 ms per poll until scrolling
        // is idle and the list can't move further down.
        fun ChatView.scrollToEnd() {
            chatListRecyclerView.smoothScrollToPosition(messages().lastIndex)
            waitFor("scrolled to the end") { main.idleFor(Duration.ofMillis(100)); chatListRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE && !chatListRecyclerView.canScrollVertically(1) }
        }
        val view = open(alice)
        // chat-1 holds a-0 and n-1 to n-25, 26 rows in all, so the first load of 20 shows n-6 to
        // n-25 and leaves unseen notes out.
        waitFor("list loaded") { view.messages().size == 20 }
        main.idleFor(Duration.ofSeconds(1))
        assertTrue("jump button shown", view.button())
        // The jump loads a window that starts at a-0, the message just before the first unseen
        // note.
        view.mBinding.notSeeMarkBtn.performClick()
        waitFor("unseen window loaded") { view.messages().firstOrNull()?.amid == "a-0" }
        main.idleFor(Duration.ofSeconds(1))
        // The first visible row is n-1, the first unseen note.
        assertEquals("n-1", view.shown().first())
        assertTrue("jump button gone", !view.button())
        view.scrollToEnd()
        // Reaching the end of that window loads the newer page, up to n-25.
        waitFor("newer page loaded") { view.messages().last().amid == "n-25" }
        view.scrollToEnd()
        assertEquals("n-25", view.shown().last())
        // isBrowse becomes 1 for n-25 once every note has been seen.
        waitFor("all seen") { stored(alice, "n-25")?.isBrowse == 1 }

        // Reopened, chat-1 has nothing unseen and chat-2 holds only alice's own texts, so neither
        // chat shows the button. Each has more than 20 rows, so each first load shows 20.
        for (chat in listOf("chat-1", "chat-2")) {
            val again = open(alice, chat)
            waitFor("$chat loaded") { again.messages().size == 20 }
            main.idleFor(Duration.ofSeconds(1))
            assertTrue("no jump button in $chat", !again.button())
        }
    }

    @Test
    fun deleteForMeRemovesTheMessageFromListAndDatabase() {
        val (alice, _) = chat()
        alice.sendTextMessage("chat-1", "a-1", "keep")
        alice.sendTextMessage("chat-1", "a-2", "drop")
        waitFor("both stored") { stored(alice, "a-2") != null && stored(alice, "a-1") != null }
        val view = open(alice)
        waitFor("list loaded") { view.messages().size == 2 }

        val mid = view.messages().first { it.amid == "a-2" }.mid!!
        // The dialog gets the mids to delete, and canDeleteAll is true.
        view.showDeleteDialog(mutableListOf(mid), canDeleteAll = true, isSelectPlane = false)
        // past the buttons' 400 ms debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The dialog is a fragment, found by its tag on the activity's fragment manager.
        val dialog = (view.context as FragmentActivity).supportFragmentManager
            .findFragmentByTag("IMDelMessageOptFragmentIM") as IMDelMessageOptFragmentIM
        // The plain delete button, not the recall one.
        dialog.mbinding.delete.performClick()

        waitFor("removed from the list") { view.messages().none { it.amid == "a-2" } }
        assertEquals(listOf("a-1"), view.messages().map { it.amid })
        // The row counts as gone once it is missing from the store or marked with a nonzero
        // delStatus.
        waitFor("gone from the database") { stored(alice, "a-2")?.let { it.delStatus != 0 } ?: true }
    }

    @Test
    fun aDeleteDialogTheSystemRecreatesCloses() {
        val (alice, _) = chat()
        alice.sendTextMessage("chat-1", "a-1", "keep")
        waitFor("a-1 stored") { stored(alice, "a-1") != null }
        // The controller is kept so the same activity can be recreated below.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val view = open(alice, controller = activity)
        waitFor("list loaded") { view.messages().size == 1 }
        view.showDeleteDialog(mutableListOf(view.messages().first().mid!!), canDeleteAll = true, isSelectPlane = false)
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys the activity and builds a new one, which restores its fragments from
        // saved state.
        activity.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // its SDK context and callbacks can't be restored, so it closes rather than show dead buttons
        assertNull(activity.get().supportFragmentManager.findFragmentByTag("IMDelMessageOptFragmentIM"))
    }

    @Test
    fun aPayCardBoundAgainShowsOnlyTheNewMessage() {
        val (alice, _) = chat()
        // The pay card is built on its own, outside any chat view.
        val card = IMPayMessageView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        fun vo(pay: IMPayMessageContent) = IMMessageVo(messageBody = "", uid = "bob", imPayMessageContent = pay)
        // The first bind names bob and alice and sets an amount, so a lookup for bob may still be
        // running when the card is bound again.
        card.bind(vo(IMPayMessageContent(act = 30, fromId = "bob", toId = "alice", amount = 150, decimal = 2, coinName = "USDT")), alice.imContext)
        // The second content carries only fromId "tx-1", with no amount.
        card.bind(vo(IMPayMessageContent(act = 10, fromId = "tx-1")), alice.imContext)
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } // bob's lookup ends
        // The card must show only the second content: tx-1 and an empty amount, with nothing left
        // from the first bind or its lookup.
        assertEquals("tx-1", card.findViewById<TextView>(R.id.tvPayMessageFromOrToContent)!!.text.toString())
        assertEquals("", card.findViewById<TextView>(R.id.tvPayMessageAmount)!!.text.toString())
    }

    @Test
    fun recallShowsTheNoticeOnBothSides() {
        val (alice, bob) = chat()
        for (amid in listOf("a-1", "a-2")) {
            alice.sendTextMessage("chat-1", amid, "oops")
            // Both stores must hold each message before the next is sent, so a-1 comes before a-2
            // on both sides.
            waitFor("stored on both") { stored(alice, amid) != null && stored(bob, amid) != null }
        }
        val aliceView = open(alice)
        val bobView = open(bob)
        waitFor("both lists loaded") { aliceView.messages().size == 2 && bobView.messages().size == 2 }

        // first() is a-1, the older message.
        val mid = aliceView.messages().first().mid!!
        aliceView.showDeleteDialog(mutableListOf(mid), canDeleteAll = true, isSelectPlane = false)
        // past the buttons' 400 ms debounce
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = (aliceView.context as FragmentActivity).supportFragmentManager
            .findFragmentByTag("IMDelMessageOptFragmentIM") as IMDelMessageOptFragmentIM
        // deleteRecall recalls the message for everyone, not just for alice.
        dialog.mbinding.deleteRecall.performClick()

        for (view in listOf(aliceView, bobView)) {
            // Each side must gain a row of messageType 81 and lose a-1 as a type-1 text.
            waitFor("recall notice") { view.messages().any { it.messageType == 81 } }
            assertNull(view.messages().firstOrNull { it.amid == "a-1" && it.messageType == 1 })
            val notice = view.messages().first { it.messageType == 81 }
            // The notice row is drawn by the centre cell.
            assertTrue(view.cellOf(notice.amid) is IMCenterMessageCellView)
            val text = view.cellOf(notice.amid).itemView.findViewById<TextView>(R.id.tvContent)!!
            waitFor("notice text") { text.text.endsWith("recalled a message") }
            // The notice text colour must not be fully transparent.
            assertTrue("notice drawn transparent", Color.alpha(text.currentTextColor) > 0)
        }
        // a-2 heads bob's list now: it shows the avatar it hid under a-1
        assertEquals(View.VISIBLE, bobView.cellOf("a-2").itemView.findViewById<View>(R.id.messageUserAvatarImg)!!.visibility)
    }

    @Test
    fun aSentRowUnderTheSendersOwnHidesItsAvatarOnceConfirmed() {
        val (alice, _) = chat()
        // showRightAvatar makes alice's own rows carry an avatar.
        alice.setImUiSetting(IMUiSetting().showRightAvatar(true))
        // Alice sends and views, so both rows are her own.
        val view = sendAndOpen(alice, alice, "a-1", "first")
        alice.sendTextMessage("chat-1", "a-2", "second")
        // A displayTime above zero on a-2's row is taken as the server's confirmation.
        waitFor("a-2 confirmed") { (view.messages().firstOrNull { it.amid == "a-2" }?.displayTime ?: 0L) > 0L }
        // INVISIBLE, not GONE: the avatar is hidden under a-1 but its space is kept.
        assertEquals(View.INVISIBLE, view.cellOf("a-2").itemView.findViewById<View>(R.id.messageUserAvatarImg)!!.visibility)
    }

    @Test
    fun longPressMenuCopiesTheText() {
        val (alice, _) = chat()
        val view = sendAndOpen(alice, alice, "a-1", "copy me")

        // Menu position 0 is copy.
        view.menuOf("a-1").findViewHolderForAdapterPosition(0)!!.itemView.performClick() // copy comes first
        val clipboard = view.context.getSystemService(ClipboardManager::class.java)
        assertEquals("copy me", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun translateInTheMenuShowsTheServersTranslationUnderTheText() {
        val (alice, bob) = chat()
        // With Japanese as the current language, the server's translation comes back prefixed
        // "[ja] ".
        alice.setCurrentLanguage(LanguageType.Japanese, null)
        val view = sendAndOpen(bob, alice, "b-1", "Listen to this")

        // Menu position 1 is translate, after copy.
        view.menuOf("b-1").findViewHolderForAdapterPosition(1)!!.itemView.performClick() // translate comes after copy
        fun cell() = view.cellOf("b-1").itemView
        waitFor("translation shown") { cell().findViewById<TextView>(R.id.translateContent)?.text?.toString() == "[ja] Listen to this" }
        val label = cell().findViewById<TextView>(R.id.translateDes)!!
        // The label is the translate string formatted with an empty argument.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.translate, ""), label.text.toString())
        val text = cell().findViewById<View>(R.id.im_message_text_content_tv)!!
        val translation = cell().findViewById<View>(R.id.translateView)!!
        // Checks vertical order: the text, then the translation, then the label's parent below
        // them.
        assertTrue("translation under the text", translation.top >= text.bottom && (label.parent as View).top >= translation.bottom)
    }

    @Test
    fun longPressMenuHoldsTheSettingsItemsThatTheMessageAllows() {
        val (alice, bob) = chat()
        bob.sendTextMessage("chat-1", "b-1", "hi")
        waitFor("b-1 stored") { stored(alice, "b-1") != null }
        alice.sendTextMessage("chat-1", "a-1", "mine")
        // Each menuOf call reassigns view, so the dialog lookup below uses the view opened last.
        lateinit var view: ChatView
        fun menuOf(setting: IMUiSetting, amid: String): RecyclerView {
            // The setting is applied before the chat is reopened, so the new view and its menu use
            // it.
            alice.setImUiSetting(setting)
            view = open(alice)
            // Waits until a-1 is no longer sending, so its menu is built for a confirmed message.
            waitFor("list loaded, a-1 confirmed") { view.messages().size == 2 && view.messages().none { it.isSending() } }
            return view.menuOf(amid)
        }
        // Reads the content text of every item in the menu adapter's data, in order.
        fun RecyclerView.words() = (adapter as BaseBinderAdapter).data.map { (it as ChatMessageMoreItemVo).content }
        val app = RuntimeEnvironment.getApplication()
        // Indexes: 0 copy, 1 translate, 2 select, 3 report, 4 quote, 5 delete, 6 forward.
        val words = listOf(android.R.string.copy, R.string.string_menu_translate, R.string.string_menu_select, R.string.string_menu_report,
            R.string.string_menu_quote, R.string.string_delete, R.string.string_menu_forward).map { app.getString(it) }
        // This setting allows only copy, delete for everyone and translate.
        val plugins = IMUiSetting().setMessageMenu(setOf(IMMessageMenuType.COPY, IMMessageMenuType.DELETE_FOR_EVERYONE, IMMessageMenuType.TRANSLATE))
        // bob's text can't be recalled by alice, and the plugin's menu has no delete for her alone
        assertEquals(listOf(words[0], words[1]), menuOf(plugins, "b-1").words())
        // The old menu is dismissed so the next lookup finds the new popup, since only a showing
        // popup counts.
        shadowOf(app).latestPopupWindow.dismiss()
        val own = menuOf(plugins, "a-1")
        // For her own message the menu holds copy and delete, without translate.
        assertEquals(listOf(words[0], words[5]), own.words())
        // Position 1 here is delete, which opens the delete dialog.
        own.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialog = (view.context as FragmentActivity).supportFragmentManager
            .findFragmentByTag("IMDelMessageOptFragmentIM") as IMDelMessageOptFragmentIM
        // The recall button is shown and labelled as delete for everyone.
        assertEquals(View.VISIBLE, dialog.mbinding.deleteRecall.visibility)
        assertEquals(app.getString(R.string.message_delete_everyone), dialog.mbinding.deleteRecall.text.toString())
        // The dialog is dismissed before the chat is reopened.
        dialog.dismiss()
        // A default IMUiSetting gives bob's text all seven items in the order listed above.
        assertEquals(words, menuOf(IMUiSetting(), "b-1").words())
    }
}
