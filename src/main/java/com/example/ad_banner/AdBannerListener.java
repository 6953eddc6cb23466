package com.example.ad_banner;

/** Told by an AdBannerFragment, through its parent fragment, whether it has a banner to show. */
public interface AdBannerListener {

    void onBannerShow();

    void onBannerHide();
}
