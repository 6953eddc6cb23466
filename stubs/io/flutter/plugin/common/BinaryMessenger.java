// Stand-in for the Flutter engine's BinaryMessenger: here it carries decoded method calls.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
