/*
 * Stand-in for Flutter's MethodChannel: the handler set here answers the calls Dart's side makes by this name.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        messenger.setMessageHandler(name, this);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /** Delivers a call from Dart's side; with no handler, the call is not implemented. */
    public void handle(MethodCall call, Result result) {
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
