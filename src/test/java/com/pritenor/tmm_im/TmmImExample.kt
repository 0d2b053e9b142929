package com.pritenor.tmm_im

import android.app.Activity
import android.graphics.Rect
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.core.view.ScrollingView
import com.im.sdk.IMSdk
import com.im.sdk.createDownloadFileView
import com.im.sdk.createFileMessageResourceView
import com.im.sdk.createMediaMessageResourceView
import com.im.sdk.createVoiceMessageResourceView
import com.im.sdk.view.mediapreview.activity.IMPDFActivity
import com.im.sdk.view.mediapreview.view.DownloadFileView
import com.im.sdk.view.vo.StrategyVo
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import javax.imageio.ImageIO

/**
 * The example (README): runs a script of method calls against TmmImPlugin, the SDK's server stand-in and the object
 * store, printing each reply and each event, and saving a PNG of each platform view as it shows. Not a test; run it
 * with -Dtest=TmmImExample -Dscript=FILE (-Dout=DIR for the PNGs, default target/tmm_im_views). A script line is
 * "method {json arguments}" on channel tmm_im; "peer.method {json}" is the same call from the other user's app (a
 * second plugin); "view <viewType> {creation params}" creates a platform view through its factory (ids from 1) and
 * saves it; "channel <name> <method> {json}" calls a view's own channel; "press <text>" and "longpress <text>" tap
 * the first view whose text holds <text> (or, for "#name", whose id is R.id.name) that a finger at its spot reaches:
 * the top window first, a view created later over earlier ones, a row's open swipe menu over the row; "back" sends
 * the back key; "snapshot" saves each view again, and the whole screen (screen_<n>.png, the screen being 1080x1920)
 * with what the views open over it. A view disposed by its channel's "dispose" or by "disposeChatView" is taken off
 * the screen and saved no more. Each voice file played lasts 4 s (as voice.m4a is sent).
 * "page download <amid>" shows the SDK's download page of file message <amid> over the screen (its PDFs open in
 * IMPDFActivity), "page media|files|voices <aChatId>" a chat's media grid, file list or voice list, each saved as
 * page_<kind>.png and shown until "page close"; "next" starts the activity last started (as Robolectric starts the
 * next activity), saves it as <ActivityName>.png and closes it, the example's activity being in front again;
 * "background" and "foreground" pause and stop, then start and resume, the example's activity.
 * "server <call> {json}" is the app's backend posting to the SDK server stand-in over HTTP (/backend/<call>:
 * postMessage {"achat_id","sender" (a member's auid; none for the system sender),"type","content","amid"} and
 * setTemplate {"action","lang","content"}); "link <text>" taps the link (clickable span) whose text is <text>;
 * "text <text>" prints the first text that holds <text> and that a finger could reach, as "press" finds it.
 * "swipe <text>" drags the list row that shows <text> (found as "press" finds it) leftwards as a finger does, opening
 * its swipe menu. "scroll <text>" drags the scrolling list that holds the view showing <text> (found as "press" finds it)
 * up by the list's own height as a finger does, towards newer rows. "wait <ms>" lets that much real time pass.
 * "#" starts a comment; ${files} is a folder with photo.png, voice.m4a and notes.pdf.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp") // as large as the PNGs, so a press finds the views where they show
class TmmImExample {
    private val views = LinkedHashMap<String, PlatformView>()

    @Test
    fun run() {
        val lines = File(System.getProperty("script")).readLines()
        val out = File(System.getProperty("out") ?: "target/tmm_im_views").apply { mkdirs() }
        val files = Files.createTempDirectory("tmm_im").toFile()
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB).apply { graphics.run { color = java.awt.Color.ORANGE; fillRect(0, 0, 64, 48) } }, "png", File(files, "photo.png"))
        File(files, "voice.m4a").writeBytes(ByteArray(256))
        // A device reads a voice's length from its file; Robolectric's player plays only what it is told the length
        // of, so every voice file played lasts as long as voice.m4a (4 s, as the script sends it).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        File(files, "notes.pdf").writeText("%PDF-1.4 notes")
        TmmImEngine(mapOf("alice" to "a-code", "bob" to "b-code")) { channel, event -> println("\n< event $channel $event") }.use { engine ->
            val plugin = TmmImPlugin()
            val app = engine.attach(plugin, "tmm_im_event")
            val peer = engine.attach(TmmImPlugin(), "tmm_im_event", "peer tmm_im_event")
            for (raw in lines) {
                val line = raw.trim().replace("\${files}", files.path)
                if (line.isEmpty() || line.startsWith("#")) continue
                println("\n> $line")
                val (head, json) = split(line)
                val words = head.split(" ")
                when (words[0]) {
                    "view" -> {
                        val id = views.size + 1
                        val view = engine.createView(app, words[1], id, toValue(JSONObject(json)))
                        views["${words[1].substringAfterLast('/')}_$id"] = view
                        if (words[1] == "plugins/tmm_chat_view") engine.listen(app, "plugins/tmm_chat_view_event_$id")
                        engine.settle(1500)
                        snapshot(engine, out)
                    }
                    "channel" -> {
                        println("\n< ${words[2]}: " + engine.call(app, words[1], words[2], toValue(JSONObject(json))))
                        if (words[2] == "dispose") views.remove(words[1].substringAfterLast('/'))?.let(engine::removeView)
                    }
                    "press", "longpress" -> println("\n< " + press(head.substringAfter(' '), words[0] == "longpress"))
                    "back" -> println("\n< back: " + engine.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) +
                            " " + engine.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
                    "snapshot" -> snapshot(engine, out)
                    "wait" -> Thread.sleep(words[1].toLong())
                    "page" -> page(engine, plugin.imSdk!!, words[1], words.getOrElse(2) { "" }, out)
                    "next" -> next(engine, out)
                    "background" -> println("\n< background: " + engine.controller.pause().stop().get().lifecycle.currentState + " " + plugin.imSdk?.isBackground)
                    "foreground" -> println("\n< foreground: " + engine.controller.restart().resume().get().lifecycle.currentState + " " + plugin.imSdk?.isBackground)
                    "server" -> println("\n< ${words[1]}: " + backend(engine, words[1], json))
                    "link" -> println("\n< " + link(head.substringAfter(' ')))
                    "text" -> println("\n< text: " + shownText(head.substringAfter(' ')))
                    "swipe" -> println("\n< " + swipe(head.substringAfter(' ')))
                    "scroll" -> println("\n< " + scroll(head.substringAfter(' ')))
                    else -> {
                        val messenger: BinaryMessenger = if (head.startsWith("peer.")) peer else app
                        val method = head.removePrefix("peer.")
                        val disposed = if (method == "disposeChatView")
                            (engine.factory(messenger, "plugins/tmm_chat_view") as PlatformChatViewFactory).getPlatformChatView()?.get() else null
                        println("\n< $head: " + engine.call(messenger, "tmm_im", method, toValue(JSONObject(json)), 20_000))
                        views.values.removeAll { it === disposed }
                        disposed?.let(engine::removeView)
                    }
                }
                engine.settle(700)
            }
        }
    }

    private var screens = 0

    private fun snapshot(engine: TmmImEngine, out: File) {
        engine.savePng(engine.activity.window.decorView, File(out, "screen_${++screens}.png"))
        // The other windows open over the activity (dialogs, popup menus), each at its own size.
        val global = WindowManagerGlobal.getInstance()
        global.viewRootNames.map { global.getRootView(it) }.filter { it !== engine.activity.window.decorView && it.isShown && it.width > 0 }
            .forEachIndexed { i, w -> engine.savePng(w, File(out, "screen_${screens}_w${i + 1}.png"), w.width, w.height) }
        views.forEach { (name, view) ->
            val v = view.view ?: return@forEach
            val file = File(out, "$name.png")
            engine.savePng(v, file)
            println("\n< saved ${file.path}")
        }
    }

    private var page: View? = null

    /** Shows the SDK's page [kind] of [id] over the screen, in place of the page shown before, and saves it. */
    private fun page(engine: TmmImEngine, sdk: IMSdk, kind: String, id: String, out: File) {
        val activity = engine.activity
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        page?.let { content.removeView(it) }
        page = null
        if (kind == "close") return
        val view: View = when (kind) {
            "download" -> sdk.createDownloadFileView(activity, id).apply {
                setMediaDelegate(object : DownloadFileView.MediaDelegate {
                    override fun onOpenPdf(path: String, fileName: String, amid: String) = IMPDFActivity.start(activity, path, fileName, amid)
                    override fun onOpenOtherFile(path: String) = println("\n< open $path")
                    override fun onMediaPreview(strategyVo: StrategyVo) = println("\n< preview $strategyVo")
                })
            }
            "media" -> sdk.createMediaMessageResourceView(activity, id)
            "files" -> sdk.createFileMessageResourceView(activity, id)
            else -> sdk.createVoiceMessageResourceView(activity, id)
        }
        content.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        page = view
        engine.settle(1500)
        engine.savePng(view, File(out, "page_$kind.png"))
        println("\n< saved page_$kind.png")
    }

    /** Starts the activity that the example's activity started last, as Robolectric starts it, and saves its window. */
    private fun next(engine: TmmImEngine, out: File) {
        val intent = shadowOf(engine.activity).nextStartedActivity ?: return println("\n< no activity started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        engine.settle(1500)
        engine.savePng(controller.get().window.decorView, File(out, "${type.simpleName}.png"))
        println("\n< saved ${type.simpleName}.png (${intent.extras?.getString("fileName")})")
        controller.pause().stop().destroy() // closed again, as back would, so it draws over no later screen
    }

    /** Taps the view that [find] gives, or the clickable view around it. */
    private fun press(text: String, long: Boolean): String {
        val view = find(text) ?: return "no view shows \"$text\""
        val found = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.isLongClickable } ?: view
        return "${if (long) "longpress" else "press"} $text: " + if (long) found.performLongClick() else found.performClick()
    }

    /** Drags the swipe row (IMSwipeMenuLayout) around the view that [find] gives from its right end to its left. */
    private fun swipe(text: String): String {
        val found = find(text) ?: return "no view shows \"$text\""
        val row = generateSequence(found) { it.parent as? View }.filterIsInstance<com.im.sdk.view.message.swipemenu.IMSwipeMenuLayout>()
            .firstOrNull() ?: return "\"$text\" is in no swipe row"
        val (down, move, up) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
        drag(row, listOf(down to 0.95f, move to 0.7f, move to 0.4f, move to 0.05f, up to 0.05f).mapIndexed { i, (action, f) -> Triple(action, 16L * i, f to 0.5f) })
        return "swipe $text: menu open ${row.isMenuOpen}"
    }

    /** Drags the scrolling list around the view that [find] gives from its bottom to its top, holding still before it lets go. */
    private fun scroll(text: String): String {
        val found = find(text) ?: return "no view shows \"$text\""
        val list = generateSequence(found) { it.parent as? View }.firstOrNull { it is ScrollingView } ?: return "\"$text\" is in no scrolling list"
        val offset = { (list as ScrollingView).computeVerticalScrollOffset() }
        val before = offset()
        val (down, move, up) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
        val steps = (0..10).map { (if (it == 0) down else move) to 16L * it } + listOf(move to 400L, up to 400L)
        drag(list, steps.map { (action, time) -> Triple(action, time, 0.5f to 0.99f - minOf(time, 160L) / 160f) })
        return "scroll $text: ${offset() - before} px"
    }

    /** Hands [view]'s window a finger's touch events: action, ms after the first, spot as fractions of [view]'s width and height. */
    private fun drag(view: View, steps: List<Triple<Int, Long, Pair<Float, Float>>>) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val start = android.os.SystemClock.uptimeMillis()
        steps.forEach { (action, time, spot) ->
            val event = MotionEvent.obtain(start, start + time, action, at[0] + view.width * spot.first, at[1] + view.height * spot.second, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /**
     * The first view, top window first, that a finger reaches at its spot ([onTop]) and whose text holds [text]
     * (or, for "#name", whose id is R.id.name).
     */
    private fun find(text: String): View? = allViews().firstOrNull { view ->
        (if (text.startsWith("#")) view.id != View.NO_ID && view.resources.getResourceEntryName(view.id) == text.substring(1)
        else view is TextView && view.text.contains(text)) && onTop(view)
    }

    /**
     * Whether a touch at the middle of [view]'s shown part reaches it (or the view around it that takes it), as
     * Android hands a touch on: the view drawn last there that takes it, so a later platform view over earlier ones
     * and a row's open swipe menu over the row.
     */
    private fun onTop(view: View): Boolean {
        if (!view.isShown) return false
        val shown = rectOf(view)
        generateSequence(view.parent as? View) { it.parent as? View }.forEach { if (!shown.intersect(rectOf(it))) return false }
        val target = touched(view.rootView, shown.centerX(), shown.centerY()) ?: return false
        return generateSequence(view) { it.parent as? View }.any { it === target }
    }

    /** The view under [v] that takes a touch at window point ([x], [y]): the child drawn last there that takes it, else [v] if it is clickable or a list. */
    private fun touched(v: View, x: Int, y: Int): View? {
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) {
            val child = v.getChildAt(i)
            if (child.visibility == View.VISIBLE && rectOf(child).contains(x, y)) touched(child, x, y)?.let { return it }
        }
        return v.takeIf { it.isClickable || it.isLongClickable || it is ScrollingView }
    }

    private fun rectOf(v: View) = IntArray(2).also(v::getLocationInWindow).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** POSTs [json] to the server stand-in's backend call [call] over its HTTP port; gives the reply. */
    private fun backend(engine: TmmImEngine, call: String, json: String): String {
        val c = URL("http://127.0.0.1:${engine.server.boundHttpPort}/backend/$call").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /** The views of every window, the top window's first. */
    private fun allViews(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        return global.viewRootNames.reversed().flatMap { all(global.getRootView(it)) }
    }

    private fun shownTexts(): List<TextView> = allViews().filterIsInstance<TextView>().filter(::onTop)

    private fun shownText(text: String): String = shownTexts().firstOrNull { it.text.contains(text) }?.text?.toString() ?: "no view shows \"$text\""

    /** Taps the clickable span whose text is [text] in the first shown text that has one. */
    private fun link(text: String): String {
        for (view in shownTexts()) {
            val spanned = view.text as? Spanned ?: continue
            val span = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
                .firstOrNull { spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)) == text } ?: continue
            span.onClick(view)
            return "link $text: true"
        }
        return "no link \"$text\""
    }

    private fun split(line: String): Pair<String, String> {
        val brace = line.indexOf('{')
        return if (brace < 0) line to "{}" else line.substring(0, brace).trim() to line.substring(brace)
    }

    companion object {
        /** JSON as the engine's codec hands it over: HashMap, ArrayList, Int where it fits (else Long), Double, String. */
        fun toValue(json: Any?): Any? = when (json) {
            is JSONObject -> HashMap<String, Any?>().apply { json.keys().forEach { put(it, toValue(json.get(it))) } }
            is JSONArray -> ArrayList<Any?>().apply { for (i in 0 until json.length()) add(toValue(json.get(i))) }
            is Long -> if (json in Int.MIN_VALUE..Int.MAX_VALUE) json.toInt() else json
            JSONObject.NULL -> null
            else -> json
        }
    }
}
