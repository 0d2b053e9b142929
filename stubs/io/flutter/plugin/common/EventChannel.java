// Stand-in for the Flutter engine's io.flutter.plugin.common.EventChannel (not served by any registry): a named
// channel whose stream handler is kept by the BinaryMessenger stand-in.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** Where a stream handler sends its events while someone listens. */
    public interface EventSink {
        void success(Object event);
    }
}
