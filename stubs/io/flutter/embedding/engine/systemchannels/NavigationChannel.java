// Stand-in for the Flutter engine's NavigationChannel: the routes the app asked the engine for.
package io.flutter.embedding.engine.systemchannels;

import java.util.ArrayList;
import java.util.List;

public class NavigationChannel {

    private final List<String> routes = new ArrayList<>();

    public void setInitialRoute(String initialRoute) {
        routes.clear();
        routes.add(initialRoute);
    }

    public void pushRoute(String route) {
        routes.add(route);
    }

    public void popRoute() {
        if (routes.size() > 1) {
            routes.remove(routes.size() - 1);
        }
    }

    /** The route on top, null before any was set. */
    public String getCurrentRoute() {
        return routes.isEmpty() ? null : routes.get(routes.size() - 1);
    }
}
