package com.evdanix.opencourse.other;

import com.evdanix.tool_core.entity.OpenClassesEntity;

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
            return byState != 0 ? byState : Long.compare(a.getStartTime(), b.getStartTime());
        });
        return sorted;
    }

    private static int rank(int states) {
        return states == 1 ? 0 : states == 0 ? 1 : 2;
    }
}
