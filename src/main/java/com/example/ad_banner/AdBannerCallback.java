package com.example.ad_banner;

/** A page that hosts an ad banner: puts it in, and shows or hides its frame. */
public interface AdBannerCallback {
    void initBanner();

    void showBanner();

    void hideBanner();
}
