package com.evdanix.tool_core.utils;

import java.util.List;

/** Checks on lists, and a dp size in whole pixels. */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return !isNotEmpty(list);
    }

    public static int dp2px(float dp) {
        return Math.round(StringUtils2.dp2px(dp));
    }
}
