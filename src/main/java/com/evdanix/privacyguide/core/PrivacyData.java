package com.evdanix.privacyguide.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's answer to the privacy policy: a consent kept in the app's preferences, a refusal for
 * this run of the app (the next start asks again). The guide may go on (allowAction) until the
 * user refuses.
 */
public class PrivacyData {
    private final SharedPreferences sp;
    private boolean refused;

    public PrivacyData(Context context) {
        sp = context.getSharedPreferences("privacy_guide", Context.MODE_PRIVATE);
    }

    /** False once the user refused the policy. */
    public boolean allowAction() {
        return !refused;
    }

    public boolean isAgreed() {
        return sp.getBoolean("agreed", false);
    }

    public void agree() {
        refused = false;
        sp.edit().putBoolean("agreed", true).apply();
    }

    public void refuse() {
        refused = true;
        sp.edit().putBoolean("agreed", false).apply();
    }
}
