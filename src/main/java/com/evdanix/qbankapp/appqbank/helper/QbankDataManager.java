package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The question bank data kept for the chosen exam type: dropped when the type changes, with a
 * flag that tells the screens to load theirs again.
 */
public class QbankDataManager {
    private static final QbankDataManager INSTANCE = new QbankDataManager();

    public static QbankDataManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("qbank_data", Context.MODE_PRIVATE);
    }

    public void resetData(Context context) {
        prefs(context).edit().clear().apply();
    }

    public void setNeedRefresh(Context context, boolean needRefresh) {
        prefs(context).edit().putBoolean("need_refresh", needRefresh).apply();
    }

    public boolean isNeedRefresh(Context context) {
        return prefs(context).getBoolean("need_refresh", false);
    }
}
