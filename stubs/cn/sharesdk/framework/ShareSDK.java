/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out platforms by name.
 */
package cn.sharesdk.framework;

public class ShareSDK {
    /** The SDK's start: nothing to set going without client apps. */
    public static void initSDK(android.content.Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
