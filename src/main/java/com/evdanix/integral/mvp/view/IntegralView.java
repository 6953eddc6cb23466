package com.evdanix.integral.mvp.view;

import com.evdanix.integral.entity.CommodityInfoEntity;

/** An exchange result: the commodity exchanged and whether its courseware is kept or downloading. */
public interface IntegralView {
    void onCommodityInfoLoaded(CommodityInfoEntity commodityInfoEntity);

    void onDownloadStateLoaded();
}
