/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the authorized account's data;
 * nothing is authorized here, so it is empty.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserName() {
        return values.get("nickname");
    }
}
