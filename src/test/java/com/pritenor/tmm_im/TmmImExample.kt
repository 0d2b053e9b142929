package com.pritenor.tmm_im

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

/**
 * The example (README): runs a script of method calls against TmmImPlugin, the SDK's server stand-in and the object
 * store, printing each reply and each event, and saving a PNG of each platform view as it shows. Not a test; run it
 * with -Dtest=TmmImExample -Dscript=FILE (-Dout=DIR for the PNGs, default target/tmm_im_views). A script line is
 * "method {json arguments}" on channel tmm_im; "peer.method {json}" is the same call from the other user's app (a
 * second plugin); "view <viewType> {creation params}" creates a platform view through its factory (ids from 1) and
 * saves it; "channel <name> <method> {json}" calls a view's own channel; "press <text>" and "longpress <text>" tap
 * the first shown view whose text holds <text> (or, for "#name", whose id is R.id.name); "back" sends the back key;
 * "snapshot" saves each view again, and the whole screen (screen_<n>.png) with what the views open over it.
 * "swipe <text>" drags the list row that shows <text> leftwards as a finger does, opening its swipe menu.
 * "#" starts a comment; ${files} is a folder with photo.png, voice.m4a and notes.pdf.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TmmImExample {
    private val views = LinkedHashMap<String, PlatformView>()

    @Test
    fun run() {
        val lines = File(System.getProperty("script")).readLines()
        val out = File(System.getProperty("out") ?: "target/tmm_im_views").apply { mkdirs() }
        val files = Files.createTempDirectory("tmm_im").toFile()
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", File(files, "photo.png"))
        File(files, "voice.m4a").writeBytes(ByteArray(256))
        File(files, "notes.pdf").writeText("%PDF-1.4 notes")
        TmmImEngine(mapOf("alice" to "a-code", "bob" to "b-code")) { channel, event -> println("\n< event $channel $event") }.use { engine ->
            val app = engine.attach(TmmImPlugin(), "tmm_im_event")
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
                    "channel" -> println("\n< ${words[2]}: " + engine.call(app, words[1], words[2], toValue(JSONObject(json))))
                    "press", "longpress" -> println("\n< " + press(head.substringAfter(' '), words[0] == "longpress"))
                    "back" -> println("\n< back: " + engine.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) +
                            " " + engine.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
                    "snapshot" -> snapshot(engine, out)
                    "swipe" -> println("\n< " + swipe(head.substringAfter(' ')))
                    else -> {
                        val messenger: BinaryMessenger = if (head.startsWith("peer.")) peer else app
                        val method = head.removePrefix("peer.")
                        println("\n< $head: " + engine.call(messenger, "tmm_im", method, toValue(JSONObject(json)), 20_000))
                    }
                }
                engine.settle(700)
            }
        }
    }

    private var screens = 0

    private fun snapshot(engine: TmmImEngine, out: File) {
        engine.savePng(engine.activity.window.decorView, File(out, "screen_${++screens}.png"))
        views.forEach { (name, view) ->
            val v = view.view ?: return@forEach
            val file = File(out, "$name.png")
            engine.savePng(v, file)
            println("\n< saved ${file.path}")
        }
    }

    /** Taps the first view, in any shown window, whose text holds [text]. */
    private fun press(text: String, long: Boolean): String {
        val global = WindowManagerGlobal.getInstance()
        for (name in global.viewRootNames.reversed()) {
            val found = find(global.getRootView(name), text) ?: continue
            return "${if (long) "longpress" else "press"} $text: " + if (long) found.performLongClick() else found.performClick()
        }
        return "no view shows \"$text\""
    }

    /** Drags the swipe row (IMSwipeMenuLayout) around the first shown view whose text holds [text] from its right end to its left. */
    private fun swipe(text: String): String {
        val global = WindowManagerGlobal.getInstance()
        val found = global.viewRootNames.reversed().firstNotNullOfOrNull { find(global.getRootView(it), text) } ?: return "no view shows \"$text\""
        val row = generateSequence(found) { it.parent as? View }.filterIsInstance<com.im.sdk.view.message.swipemenu.IMSwipeMenuLayout>()
            .firstOrNull() ?: return "\"$text\" is in no swipe row"
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val start = android.os.SystemClock.uptimeMillis()
        val (down, move, up) = listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP)
        listOf(down to 0.95f, move to 0.7f, move to 0.4f, move to 0.05f, up to 0.05f).forEachIndexed { i, (action, f) ->
            val event = android.view.MotionEvent.obtain(start, start + 16L * i, action, at[0] + row.width * f, at[1] + row.height / 2f, 0)
            row.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        return "swipe $text: menu open ${row.isMenuOpen}"
    }

    private fun find(view: View, text: String): View? {
        val match = if (text.startsWith("#")) view.id != View.NO_ID && view.resources.getResourceEntryName(view.id) == text.substring(1)
        else view is TextView && view.text.contains(text)
        if (match && view.isShown) {
            var v: View? = view
            while (v != null && !v.isClickable && !v.isLongClickable) v = v.parent as? View
            return v ?: view
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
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
