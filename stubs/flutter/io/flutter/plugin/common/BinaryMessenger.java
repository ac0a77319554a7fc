/*
 * Stand-in for Flutter's BinaryMessenger: channels register themselves on it by name.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMessageHandler(String channel, Object handler);
}
