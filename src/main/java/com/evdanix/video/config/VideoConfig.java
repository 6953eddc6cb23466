package com.evdanix.video.config;

/** The video module's settings: the app id and the server environment (1, 2 or 3). */
public class VideoConfig {
    public static int appId;
    public static int appEnv = 3;
}
