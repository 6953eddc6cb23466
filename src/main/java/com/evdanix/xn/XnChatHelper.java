package com.evdanix.xn;

import android.content.Context;

/**
 * Sets up the customer chat. The chat SDK is not part of this build: init keeps the context and
 * the site id that the chat screens would open their sessions with.
 */
public class XnChatHelper {

    private static Context appContext;
    private static String siteId;

    public static void init(Context context, String id) {
        appContext = context.getApplicationContext();
        siteId = id;
    }
}
