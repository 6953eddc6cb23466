// Stand-in for the Flutter engine's FlutterEngine (no Flutter engine is served here): its Dart
// executor, which carries the platform channels' messages, and its navigation channel.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private boolean destroyed;

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    /** Stops the engine: its channels take no more messages. */
    public void destroy() {
        destroyed = true;
        dartExecutor.clear();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
