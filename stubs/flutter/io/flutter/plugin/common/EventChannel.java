/*
 * Stand-in for Flutter's EventChannel: when Dart's side listens, the stream handler gets the sink to send on.
 */
package io.flutter.plugin.common;

public class EventChannel {

    private StreamHandler handler;

    public EventChannel(BinaryMessenger messenger, String name) {
        messenger.setMessageHandler(name, this);
    }

    public void setStreamHandler(StreamHandler handler) {
        this.handler = handler;
    }

    /** Dart's side starts listening. */
    public void listen(Object arguments, EventSink events) {
        handler.onListen(arguments, events);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
