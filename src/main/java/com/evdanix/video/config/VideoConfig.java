package com.evdanix.video.config;

/** The video module's settings: the app id and the server environment (1, 2 or 3). */
public class VideoConfig {
    public static int appId;
    public static int appEnv = 3;
    /** The wap pages' server environment: 3 is the test one. */
    public static int apiEnv = 3;
    /** How the answer page loads its address: 2 as it is with urlParams, else logged in (SsoRequestBuilder). */
    public static int loadMode;
    /** Where a chat request comes from, for the statistics. */
    public static String consultSource = "video";
}
