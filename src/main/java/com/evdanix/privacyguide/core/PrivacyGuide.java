package com.evdanix.privacyguide.core;

/** The app's privacy guide: the user's consent, and what to do when it is refused. */
public interface PrivacyGuide {
    PrivacyData getPrivacyData();

    void onFailed();
}
