package com.example.duia.olqbank.utils;

import android.content.Context;
import android.content.Intent;

/** Starts the older question bank's screens. */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}
