package com.example.ad_banner;

/** A page whose banner slot shows or hides as the AdBannerFragment in it has an ad or not. */
public interface AdBannerStateListener {

    void showInvite();

    void hideInvite();
}
