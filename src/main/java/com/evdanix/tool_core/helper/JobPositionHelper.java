package com.evdanix.tool_core.helper;

import com.evdanix.qbankapp.appqbank.R;

/**
 * Job categories and their positions (string array ai_roll_jobs, "category-position" each). A
 * category's id is its place among the categories, a position's its place in its category, from 1.
 */
public final class JobPositionHelper {

    private static final JobPositionHelper INSTANCE = new JobPositionHelper();

    private JobPositionHelper() {
    }

    public static JobPositionHelper getInstance() {
        return INSTANCE;
    }

    public String[] getJobs() {
        return AppContextHelper.getContext().getResources().getStringArray(R.array.ai_roll_jobs);
    }

    /** {category id, position id}, {0, 0} when unknown. */
    public int[] getJobIds(String category, String position) {
        java.util.List<String> categories = new java.util.ArrayList<>();
        int positionId = 0;
        for (String job : getJobs()) {
            String[] parts = job.split("-");
            if (!categories.contains(parts[0])) {
                categories.add(parts[0]);
                positionId = 0;
            }
            positionId++;
            if (parts[0].equals(category) && parts[1].equals(position)) {
                return new int[]{categories.size(), positionId};
            }
        }
        return new int[]{0, 0};
    }

    /** {category, position} of the ids, null when unknown. */
    public String[] getJobNames(int categoryId, int positionId) {
        for (String job : getJobs()) {
            String[] parts = job.split("-");
            int[] ids = getJobIds(parts[0], parts[1]);
            if (ids[0] == categoryId && ids[1] == positionId) {
                return parts;
            }
        }
        return null;
    }
}
