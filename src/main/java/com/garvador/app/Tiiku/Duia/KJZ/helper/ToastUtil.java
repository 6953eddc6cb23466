/*
 * Builds a toast from the context, text and duration and shows it straight away.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast. */
public class ToastUtil {
    public static void show(Context context, String content, int duration) {
        Toast.makeText(context, content, duration).show();
    }
}
