package com.example.duia.olqbank.utils;

import android.content.Context;
import com.example.duia.olqbank.session.UserSession;
import android.content.Intent;

/** Starts the older question bank's screens. */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    /** Whether a network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkAvailable(context);
    }

    /** Marks an exam point as the user's favourite (kept in the bank's settings). */
    public static void addFavorite(int exampointId) {
        PreferenceUtil.put(UserSession.getContext(), "favorite_exampoint_" + exampointId, true);
    }

    public static void removeFavorite(int exampointId) {
        PreferenceUtil.put(UserSession.getContext(), "favorite_exampoint_" + exampointId, false);
    }
}
