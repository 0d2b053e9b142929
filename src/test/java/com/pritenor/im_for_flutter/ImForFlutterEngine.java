package com.pritenor.im_for_flutter;

import android.os.Looper;

import com.welvivia.tech.bossjobim.database.PriteNorDataBase;
import com.welvivia.tech.bossjobim.request.Base.PriteNorImCallback;
import com.welvivia.tech.bossjobim.service.PriteNorImService;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;
import standin.bossjobim.BossjobimServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Flutter engine's part for ImForFlutterPlugin under Robolectric: starts the bossjobim
 * stand-in server, attaches the plugin through the stand-in binding, listens on its event channel
 * and calls its methods, running the main looper while it waits for replies.
 */
class ImForFlutterEngine implements AutoCloseable {
    static final String NO_REPLY = "(no reply)";

    final BossjobimServer server = new BossjobimServer();
    final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final ImForFlutterPlugin plugin = new ImForFlutterPlugin();
    private final FlutterPlugin.FlutterPluginBinding binding;

    @SuppressWarnings("unchecked")
    ImForFlutterEngine(int port, Consumer<Map<String, Object>> onEvent) throws Exception {
        // The database opened in an earlier test belongs to that test's application.
        Field instance = PriteNorDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server.start(port);
        binding = new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger, new PlatformViewRegistry());
        plugin.onAttachedToEngine(binding);
        messenger.listen("im_for_flutter_event", null, event -> {
            events.add((Map<String, Object>) event);
            onEvent.accept((Map<String, Object>) event);
        });
    }

    /** The reply to one call: the value, "error <code> <message>", "notImplemented" or NO_REPLY. */
    Object call(String method, Map<String, Object> arguments, long timeoutMs) {
        AtomicReference<Object> reply = new AtomicReference<>(NO_REPLY);
        messenger.invokeMethod("im_for_flutter", method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.set("error " + errorCode + " " + errorMessage);
            }

            @Override
            public void notImplemented() {
                reply.set("notImplemented");
            }
        });
        return await(reply, timeoutMs);
    }

    /** The data of a PriteNorHttpService call made as an app makes it, "failed <type> <message>" or NO_REPLY. */
    Object http(Consumer<PriteNorImCallback<String>> call, long timeoutMs) {
        AtomicReference<Object> reply = new AtomicReference<>(NO_REPLY);
        call.accept(new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultSuccess(String data) {
                reply.set(data);
            }

            @Override
            public void resultFailed(Exception e, int failType) {
                reply.set("failed " + failType + " " + e.getMessage());
            }
        });
        return await(reply, timeoutMs);
    }

    private static Object await(AtomicReference<Object> reply, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (reply.get() == NO_REPLY && System.currentTimeMillis() < deadline) {
            runMainLooper(10);
        }
        return reply.get();
    }

    /** Runs the main looper until an event matches, or the time is up. */
    boolean awaitEvent(Predicate<Map<String, Object>> match, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < deadline) {
            for (Map<String, Object> event : events) {
                if (match.test(event)) {
                    return true;
                }
            }
            runMainLooper(10);
        }
        return false;
    }

    /** Runs the main looper for the given time, so pushes and background results are delivered. */
    void settle(long ms) {
        long deadline = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < deadline) {
            runMainLooper(10);
        }
    }

    private static void runMainLooper(long sleepMs) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(sleepMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void close() throws Exception {
        PriteNorImService.getInstance().stop();
        plugin.onDetachedFromEngine(binding);
        server.stop();
    }
}
