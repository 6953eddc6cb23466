package com.example.duia.olqbank.view;

import android.content.Context;
import android.widget.Toast;

/** Shows the older question bank's short notes. */
public class ToastHelper {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
