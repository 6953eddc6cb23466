package com.evdanix.privacyguide.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's answer to the privacy policy, kept in the app's preferences. The guide may go on
 * (allowAction) until the user refuses.
 */
public class PrivacyData {
    private final SharedPreferences sp;

    public PrivacyData(Context context) {
        sp = context.getSharedPreferences("privacy_guide", Context.MODE_PRIVATE);
    }

    /** False once the user refused the policy. */
    public boolean allowAction() {
        return !sp.getBoolean("refused", false);
    }

    public boolean isAgreed() {
        return sp.getBoolean("agreed", false);
    }

    public void agree() {
        sp.edit().putBoolean("agreed", true).putBoolean("refused", false).apply();
    }

    public void refuse() {
        sp.edit().putBoolean("agreed", false).putBoolean("refused", true).apply();
    }
}
