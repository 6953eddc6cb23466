package com.evdanix.kj.kjb.activity.util;

import android.content.Context;
import android.content.Intent;

import com.example.duia.olqbank.ui.OlqbankMessageListActivity;

/** Opens the list of the notices, from a notice's page. */
public class WebMessageLauncher {

    public static void start(Context context) {
        context.startActivity(new Intent(context, OlqbankMessageListActivity.class));
    }
}
