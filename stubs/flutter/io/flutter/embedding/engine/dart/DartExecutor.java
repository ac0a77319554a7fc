/*
 * Stand-in for Flutter's DartExecutor (the Dart VM is not rebuilt): it keeps the channels registered by name and
 * lets a caller playing Dart's part invoke a method channel or listen on an event channel, passing values as they
 * are instead of through the standard codec.
 */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, Object> channels = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, Object handler) {
        channels.put(channel, handler);
    }

    /** Dart's invokeMethod: the answer arrives through result. */
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        ((MethodChannel) channels.get(channel)).handle(call, result);
    }

    /** Dart's receiveBroadcastStream().listen: the events arrive through events. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        ((EventChannel) channels.get(channel)).listen(arguments, events);
    }
}
