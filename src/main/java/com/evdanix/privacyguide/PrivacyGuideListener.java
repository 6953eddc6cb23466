package com.evdanix.privacyguide;

/** An activity that hosts the privacy guide and hears when it ends without consent. */
public interface PrivacyGuideListener {
    void onPrivacyGuideEnd();
}
