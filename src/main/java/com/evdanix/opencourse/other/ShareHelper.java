package com.evdanix.opencourse.other;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.frame.SkuHelper;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Helpers of the open-class lists. */
public final class ShareHelper {

    private ShareHelper() {
    }

    /**
     * The classes in showing order: living ones first, then those not started, then recordings;
     * each group by start time. A new list; null stays null.
     */
    public static List<OpenClassesEntity> sortClasses(List<OpenClassesEntity> classes) {
        if (classes == null) {
            return null;
        }
        List<OpenClassesEntity> sorted = new ArrayList<>(classes);
        Collections.sort(sorted, (a, b) -> {
            int byState = Integer.compare(rank(a.getStates()), rank(b.getStates()));
            return byState != 0 ? byState : compareTime(a, b);
        });
        return sorted;
    }

    private static int rank(int states) {
        return states == 1 ? 0 : states == 0 ? 1 : 2;
    }

    private static int compareTime(OpenClassesEntity a, OpenClassesEntity b) {
        int byDate = Long.compare(a.getStartDate(), b.getStartDate());
        return byDate != 0 ? byDate : Integer.compare(DateUtils.parseTime(a.getStartTime()), DateUtils.parseTime(b.getStartTime()));
    }

    /** The classes by day and start time, in a new list. */
    public static List<OpenClassesEntity> sortByTime(List<OpenClassesEntity> classes) {
        List<OpenClassesEntity> sorted = new ArrayList<>(classes);
        Collections.sort(sorted, ShareHelper::compareTime);
        return sorted;
    }

    /** The classes in their order, each day's classes after a header "MM月dd日" of the day. */
    public static List<Object> addDateHeaders(List<OpenClassesEntity> classes) {
        List<Object> items = new ArrayList<>();
        String last = null;
        for (OpenClassesEntity openClass : classes) {
            String header = DateUtils.format(openClass.getStartDate(), "MM月dd日");
            if (!header.equals(last)) {
                items.add(header);
                last = header;
            }
            items.add(openClass);
        }
        return items;
    }

    /** Asks the app to share the SKU's open-class list, by the local broadcast "<package>.opencourse.share". */
    public static void share(Context context, ShareActionListener listener) {
        Intent action = new Intent(context.getPackageName() + ".opencourse.share");
        action.putExtra("opencourse_skuId", SkuHelper.getSkuId(context));
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    /** Asks the app to share one open class, by the same broadcast with the class. */
    public static void share(Context context, OpenClassesEntity openClass) {
        Intent action = new Intent(context.getPackageName() + ".opencourse.share");
        action.putExtra("opencourse_title", openClass.getTitle());
        action.putExtra("opencourse_skuId", SkuHelper.getSkuId(context));
        action.putExtra("opencourse_liveId", openClass.getId());
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }
}
