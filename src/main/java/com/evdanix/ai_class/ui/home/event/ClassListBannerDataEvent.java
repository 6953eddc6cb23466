/*
 * Carries one banner list; getBanners and getDatas both return that same list object unchanged.
 */
package com.evdanix.ai_class.ui.home.event;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/** The class list's banners, null when there are none. */
public class ClassListBannerDataEvent {
    private final List<BannerEntity> banners;

    public ClassListBannerDataEvent(List<BannerEntity> banners) {
        this.banners = banners;
    }

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public List<BannerEntity> getDatas() {
        return banners;
    }
}
