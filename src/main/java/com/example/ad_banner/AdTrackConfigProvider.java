package com.example.ad_banner;

import com.example.ad_banner.track.AdTrackConfig;

/** A page that names the tracking events of the ad banner it hosts. */
public interface AdTrackConfigProvider {

    void configAdTracking(AdTrackConfig spot);
}
