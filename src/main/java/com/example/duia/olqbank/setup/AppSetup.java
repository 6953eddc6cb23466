package com.example.duia.olqbank.setup;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The older bank's first steps at each start: the folder the user's pictures are kept in. */
public class AppSetup {

    public static void init(Context context) {
        File pictures = new File(Environment.getExternalStorageDirectory() + "/TIKU/picImages/");
        if (!pictures.exists() && !pictures.mkdirs()) {
            android.util.Log.w("AppSetup", "no picture folder: " + pictures);
        }
    }
}
