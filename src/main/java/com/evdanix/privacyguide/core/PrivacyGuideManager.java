package com.evdanix.privacyguide.core;

/** Holds the app's privacy guide; null until the app sets one. */
public class PrivacyGuideManager {
    private static final PrivacyGuideManager INSTANCE = new PrivacyGuideManager();
    private PrivacyGuide guide;

    public static PrivacyGuideManager getInstance() {
        return INSTANCE;
    }

    public PrivacyGuide getGuide() {
        return guide;
    }

    public void setGuide(PrivacyGuide guide) {
        this.guide = guide;
    }
}
