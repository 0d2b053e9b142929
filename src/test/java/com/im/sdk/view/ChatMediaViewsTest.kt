/*
 * Robolectric tests that drive the SDK's media views with a Loopback pair of users. Bob's SDK
 * sends images, a voice and a file into chat-1, and each test polls with waitFor until Alice's
 * store holds them. It then builds a view from Alice's SDK inside a FragmentActivity and advances
 * the main looper by hand after each UI action, since Robolectric runs posted work and animations
 * only when the looper moves. The preview pager, the three resource lists and a voice cell in the
 * chat list are checked in turn, and the loopback is closed after every test.
 */
package com.im.sdk.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.im.sdk.IMSdk
import com.im.sdk.Loopback
import com.im.sdk.R
import com.im.sdk.createChatView
import com.im.sdk.createFileMessageResourceView
import com.im.sdk.createMediaMessageResourceView
import com.im.sdk.createMediaPreview
import com.im.sdk.createVoiceMessageResourceView
import com.im.sdk.view.mediapreview.view.PagerTransitionView
import com.im.sdk.view.mediapreview.widget.ImCustomImageView
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.util.IMVoiceManager
import com.im.sdk.view.vo.IMMessageVo
import com.im.sdk.view.vo.StrategyVo
import com.im.sdk.waitFor
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** A chat's images, voices and files as the preview pager and the resource lists show them. */
@RunWith(RobolectricTestRunner::class)
class ChatMediaViewsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own Loopback, which tearDown
     * closes.
     */
    private val loopback = Loopback()

    /** Bob sends Alice two images in chat-1, then does [then]; returns Alice's SDK once both are hers. */
    private fun aliceReceivesTwoImages(then: (IMSdk) -> Unit = {}): IMSdk {
        // The pair comes back as (alice, bob) in that order.
        val (alice, bob) = loopback.chat()
        for (amid in listOf("b-image-1", "b-image-2")) {
            // Each image is an 8x6 bitmap written out as a real PNG temp file, so the send path
            // gets a file it can decode.
            val image = File.createTempFile(amid, ".png").apply {
                outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            bob.sendImageMessage("chat-1", amid, image.path, true)
            // Waiting for each image before the next is sent fixes the order they arrive in, with
            // b-image-2 the newest, and the pager test relies on that.
            waitFor("$amid received") { loopback.stored(alice, amid) != null }
        }
        // The callback gets Bob's SDK, so a caller can send more into the chat as the sender
        // before Alice's SDK is returned.
        then(bob)
        return alice
    }

    /**
     * Compares drawables by the resource id they were created from, not by instance, because the
     * icon holds its own drawable object.
     */
    private fun resOf(icon: Drawable?) = shadowOf(icon).createdFromResId

    /**
     * setup() takes the activity through create, start and resume, so content set into it gets
     * attached and laid out.
     */
    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun tearDown() = loopback.close()

    @Test
    fun aReceivedImageOpensInThePagerThatPagesToTheNextMedia() {
        val alice = aliceReceivesTwoImages()
        val activity = activity()
        val pages = ArrayList<Pair<Int, Int>>()
        // With the opening animation off, the pager shows its pages without waiting for an
        // animation to run.
        val preview = alice.createMediaPreview(activity, activity, StrategyVo("chat-1", 0L, false)) { isOpenAnimation = false }
        // Only indicatorData is recorded: each call appends (position, itemCount) to pages.
        preview.setPreviewDelegate(object : PagerTransitionView.PreviewDelegate {
            override fun showSettingBar(isShowBar: Boolean?) {}
            override fun itemClickListener() {}
            override fun itemLongClickListener() {}
            override fun dragValue(dragValue: Float) {}
            override fun indicatorData(position: Int, itemCount: Int) { pages += position to itemCount }
            override fun startFinishAnimation() {}
            override fun finish() {}
            override fun syncOriginalDownLoadStatus() {}
        })
        activity.setContentView(preview)
        // The adapter fills asynchronously, and 2 items means both images have been paged.
        waitFor("both images paged") { preview.recyclerView.adapter?.itemCount == 2 }
        // Idling runs the pending layout, so adapter position 0 has a bound view holder to find.
        shadowOf(Looper.getMainLooper()).idle()
        // Newest first, counted as the last of the two: the pager opens on the second image.
        assertTrue(preview.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView is ImCustomImageView)
        assertEquals(loopback.stored(alice, "b-image-2")!!.mid, preview.getCurrentMid())

        // Adapter position 1 holds the older image, b-image-1.
        preview.recyclerView.smoothScrollToPosition(1)
        // Two seconds of looper time lets the smooth scroll settle and the indicator callback
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The indicator counts from the oldest image: it reports 2 of 2 for adapter position 0 on
        // opening, then 1 of 2 after the scroll.
        assertEquals(listOf(2 to 2, 1 to 2), pages)
        assertEquals(loopback.stored(alice, "b-image-1")!!.mid, preview.getCurrentMid())
    }

    @Test
    fun theResourceListsShowTheChatsMediaAndVoices() {
        // Bob's SDK is captured from the callback so his own stored copy of the file can be
        // checked later.
        var sender: IMSdk? = null
        val alice = aliceReceivesTwoImages { bob ->
            sender = bob
            val voice = File.createTempFile("voice", ".aac").apply { writeBytes(ByteArray(64) { it.toByte() }) }
            // The voice is sent before the attachment, and the test waits for both on Alice's
            // side.
            bob.sendVoiceMessage(2, voice, "chat-1", "b-voice")
            bob.sendAttachmentMessage("chat-1", "b-file", File.createTempFile("notes", ".txt").apply { writeText("notes") }.path)
        }
        waitFor("voice and file received") { listOf("b-voice", "b-file").all { loopback.stored(alice, it) != null } }
        // the sender's own file is dated when sent, so its month header is not 01.1970
        waitFor("the sent file dated") { (loopback.stored(sender!!, "b-file")?.displayTime ?: 0) > 0 }
        val activity = activity()
        val media = alice.createMediaMessageResourceView(activity, "chat-1")
        val voices = alice.createVoiceMessageResourceView(activity, "chat-1")
        val files = alice.createFileMessageResourceView(activity, "chat-1")
        // Every list must report something before the exact counts are checked. There are 2 images
        // in the media list, and 1 voice and 1 file in their own lists, so no list counts another
        // list's kind.
        waitFor("the lists loaded") { listOf(media, voices, files).all { it.getMediaMessageTotal() > 0 } }
        assertEquals(2, media.getMediaMessageTotal())
        assertEquals(1, voices.getMediaMessageTotal())
        assertEquals(1, files.getMediaMessageTotal())
    }

    @Test
    fun aVoicePlaysFromItsCellThatShowsItPlaying() {
        val (alice, bob) = loopback.chat()
        bob.sendVoiceMessage(3, File.createTempFile("voice", ".aac").apply { writeBytes(ByteArray(64)) }, "chat-1", "b-voice")
        waitFor("voice received") { loopback.stored(alice, "b-voice") != null }
        // Every player the shadow creates reports a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val activity = activity()
        val chat = alice.createChatView("chat-1", activity).also { activity.setContentView(it); it.show() }
        // The chat list loads asynchronously, and its items can include rows that aren't
        // IMMessageVo, hence the type check.
        waitFor("voice shown") { chat.adapter.items.any { it is IMMessageVo && it.amid == "b-voice" } }
        val index = chat.adapter.items.indexOfFirst { it is IMMessageVo && it.amid == "b-voice" }
        val item = chat.adapter.items[index] as IMMessageVo
        // The attachment file must exist at filePath before a click can play it.
        waitFor("voice file on disk") { File(item.imAttachment!!.filePath).exists() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the icon's 400 ms debounce
        val cell = chat.chatListRecyclerView.findViewHolderForAdapterPosition(index)!!.itemView
        val icon = cell.findViewById<ImageView>(R.id.messageVoiceIconImg)!!
        icon.performClick()
        // 1500 of the 3000 ms is halfway, so the seek bar is expected between 40 and 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        val voices = IMVoiceManager.getInstance(activity)
        assertTrue(voices.isPlaying)
        assertEquals(item.imAttachment!!.filePath, voices.playFilePath)
        assertTrue(item.isPlayVoice)
        assertTrue(cell.findViewById<SeekBar>(R.id.seekBar)!!.progress in 40..60)
        // While playing, the icon shows the theme's pause drawable for received voices.
        assertEquals(resOf(IMThemeUtils.getInstance1().colorModel.receiveChatVoicePause), resOf(icon.drawable))

        // Two more seconds takes playback past 3000 ms, so the manager, the item flag and the icon
        // all return to not playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(voices.isPlaying)
        assertFalse(item.isPlayVoice)
        assertEquals(resOf(IMThemeUtils.getInstance1().colorModel.receiveChatVoicePlay), resOf(icon.drawable))
    }
}
