package com.pritenor.tmm_im

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.im.server.ImServer
import com.im.server.ImServerLogic
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import io.flutter.plugin.platform.PlatformViewRegistry
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.oss.ObjectStore
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays the Flutter engine's part for the tmm_im plugin under Robolectric: starts the object store and the SDK's
 * server stand-in on loopback, points the hosts the plugin names at that server (settings tmm_im.apiHost and
 * tmm_im.apiPort), creates an activity, attaches the plugins through the stand-in binding (each its own messenger),
 * listens on their event channels, calls their methods and creates their platform views, running the main looper
 * while it waits.
 */
class TmmImEngine(
    accounts: Map<String, String>,
    private val onEvent: (channel: String, event: Any?) -> Unit = { _, _ -> },
) : AutoCloseable {
    val store: ObjectStore = ObjectStore(0).start()
    val server: ImServer = ImServer(ImServerLogic(accounts = accounts, ossHost = store.baseHost()), port = 0, httpPort = 0).start()
    val events = CopyOnWriteArrayList<Pair<String, Any?>>()
    val activity: AppCompatActivity
    /** Moves [activity] through its lifecycle. */
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    private val attached = ArrayList<Pair<FlutterPlugin, FlutterPlugin.FlutterPluginBinding>>()
    /** Each platform view made, with the view that it showed on the activity. */
    private val views = LinkedHashMap<PlatformView, View?>()

    init {
        System.setProperty("tmm_im.apiHost", "127.0.0.1")
        System.setProperty("tmm_im.apiPort", server.boundPort.toString())
        // On a device the utils library's provider sets it up as the app starts, so it counts every activity started.
        Utils.init(RuntimeEnvironment.getApplication())
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        activity = controller.setup().get()
    }

    /**
     * Attaches [plugin] as the engine does (engine, then activity) and listens on [eventChannel], recording its
     * events under [label]; returns its messenger.
     */
    fun attach(plugin: FlutterPlugin, eventChannel: String, label: String = eventChannel): BinaryMessenger {
        val binding = FlutterPlugin.FlutterPluginBinding(activity.application, BinaryMessenger(), PlatformViewRegistry())
        plugin.onAttachedToEngine(binding)
        (plugin as? ActivityAware)?.onAttachedToActivity(ActivityPluginBinding { activity })
        attached += plugin to binding
        listen(binding.binaryMessenger, eventChannel, label)
        return binding.binaryMessenger
    }

    fun listen(messenger: BinaryMessenger, channel: String, label: String = channel) {
        messenger.listen(channel, null) { event ->
            events += label to event
            onEvent(label, event)
        }
    }

    /** The reply to one call: the value, "error <code> <message>", "notImplemented" or NO_REPLY. */
    fun call(messenger: BinaryMessenger, channel: String, method: String, arguments: Any?, timeoutMs: Long = 10_000): Any? {
        var reply: Any? = NO_REPLY
        messenger.invokeMethod(channel, method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) {
                reply = result
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                reply = "error $errorCode $errorMessage"
            }

            override fun notImplemented() {
                reply = "notImplemented"
            }
        })
        val deadline = System.currentTimeMillis() + timeoutMs
        while (reply === NO_REPLY && System.currentTimeMillis() < deadline) settle(10)
        return reply
    }

    /** Creates a platform view through the factory registered for [viewType] and shows it in the activity. */
    fun createView(messenger: BinaryMessenger, viewType: String, viewId: Int, arguments: Any?): PlatformView {
        val view = factory(messenger, viewType).create(activity, viewId, arguments)
        val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
        content.addView(view.view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.onFlutterViewAttached(content)
        views[view] = view.view
        return view
    }

    /** Takes the view of a disposed platform view off the activity, as Flutter does. */
    fun removeView(view: PlatformView) {
        views[view]?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    /** The factory that the plugin attached through [messenger] registered for [viewType]. */
    fun factory(messenger: BinaryMessenger, viewType: String): PlatformViewFactory =
        attached.first { it.second.binaryMessenger === messenger }.second.platformViewRegistry.getFactory(viewType)

    /** Lays [view] out at the given size and saves what it draws as a PNG (needs GraphicsMode NATIVE). */
    fun savePng(view: View, file: File, width: Int = 1080, height: Int = 1920) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Runs the main looper until an event matches, or the time is up. */
    fun awaitEvent(timeoutMs: Long = 10_000, match: (Pair<String, Any?>) -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            if (events.any(match)) return true
            settle(10)
        }
        return false
    }

    /**
     * Runs the main looper for the given time, so pushes and background results are delivered; its clock moves on
     * with the time waited, so what is posted with a delay (a player's progress, a click's debounce) comes due.
     */
    fun settle(ms: Long) {
        val deadline = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < deadline)
    }

    override fun close() {
        views.keys.forEach { it.dispose() }
        attached.forEach { (plugin, binding) -> plugin.onDetachedFromEngine(binding) }
        server.stop()
        store.stop()
        System.clearProperty("tmm_im.apiHost")
        System.clearProperty("tmm_im.apiPort")
    }

    companion object {
        const val NO_REPLY = "(no reply)"
    }
}
