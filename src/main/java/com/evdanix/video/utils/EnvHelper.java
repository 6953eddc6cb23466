package com.evdanix.video.utils;

/** The video module's server environment, kept in its preferences as "videoEnv". */
public class EnvHelper {
    public void setEnv(int env) {
        PrefUtils.putString(AppContext.get(), "videoEnv", String.valueOf(env));
    }
}
