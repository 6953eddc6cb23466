package com.evdanix.openlive.utils.report;

import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.tool_core.helper.StatisticsHelper;

/** Reports the opening of a live lesson to the statistics. */
public final class OpenLiveReporter {

    private OpenLiveReporter() {
    }

    public static void report(OpenLive openLive) {
        StatisticsHelper.report("公开课", String.valueOf(openLive.getId()));
    }
}
