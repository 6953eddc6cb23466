package com.evdanix.integral.utils;

import com.evdanix.tool_core.helper.ToastHelper;

/** Tells the user the points a task earned. */
public final class IntegralToastHelper {

    private IntegralToastHelper() {
    }

    public static void show(String taskName, int integralNum) {
        ToastHelper.show((taskName == null ? "" : taskName) + " +" + integralNum + "积分");
    }
}
