package com.example.ad_banner;

import com.example.ad_banner.event.AdClickEvent;

/** Told by an AdBannerFragment, through its parent fragment, of a tap on the banner. */
public interface AdClickListener {

    void onAdClick(AdClickEvent adClickEvent);
}
