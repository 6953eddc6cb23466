/*
 * Shows single-choice dialogs for the roll card's fields and hands the tapped option's text to the
 * listener with the picker's type: 0 for areas, 12051 for jobs. The options come from
 * OptionDataHelper by type, from the areas list, or from JobPositionHelper's jobs. The areas array
 * is static and loaded lazily, shared by getAreaIds and showCityPicker, so either may be called
 * first.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.tool_core.listener.OptionSelectListener;

/**
 * The roll card's pickers: a list of options, the picked one handed to the listener with the
 * picker's type. Areas are "province city" (string array ai_roll_areas); their ids are places in
 * that list, from 1.
 */
public final class PickerHelper {

    private static final PickerHelper INSTANCE = new PickerHelper();
    /**
     * Null until initData first runs, then kept for the life of the process.
     */
    private static String[] areas;

    private PickerHelper() {
    }

    public static PickerHelper getInstance() {
        return INSTANCE;
    }

    /** Reads the areas once. */
    public static void initData() {
        if (areas == null) {
            areas = AppContextHelper.getContext().getResources().getStringArray(R.array.ai_roll_areas);
        }
    }

    /** {province id, city id} of the area, null when unknown. */
    public static String[] getAreaIds(String province, String city) {
        initData();
        // Each line is read as province, a space, then city; a province's id is its order of first
        // appearance among the lines.
        java.util.List<String> provinces = new java.util.ArrayList<>();
        for (int i = 0; i < areas.length; i++) {
            String[] parts = areas[i].split(" ");
            if (!provinces.contains(parts[0])) {
                provinces.add(parts[0]);
            }
            if (parts[0].equals(province) && parts[1].equals(city)) {
                // For example, with lines "A x", "A y", "B z", asking for B and z gives {"2",
                // "3"}: two provinces seen so far, and the third line.
                return new String[]{String.valueOf(provinces.size()), String.valueOf(i + 1)};
            }
        }
        return null;
    }

    private void show(Activity activity, String title, final String[] options, String current,
                      final OptionSelectListener listener, final int type) {
        // indexOf gives -1 when current is not among the options, and then no item starts checked.
        int checked = java.util.Arrays.asList(options).indexOf(current);
        new AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(options, checked, (dialog, which) -> {
                    // The dialog closes before the listener runs, so the listener may open another
                    // picker.
                    dialog.dismiss();
                    listener.onOptionSelected(options[which], type);
                })
                .show();
    }

    public void showBasicsPicker(Activity activity, String current, OptionSelectListener listener) {
        show(activity, "课程基础", OptionDataHelper.getInstance().getOptions(12040), current, listener, 12040);
    }

    public void showRecommendPicker(Activity activity, String current, OptionSelectListener listener) {
        show(activity, "就业推荐", OptionDataHelper.getInstance().getOptions(12052), current, listener, 12052);
    }

    public void showSalaryPicker(Activity activity, String current, OptionSelectListener listener) {
        show(activity, "期望薪资", OptionDataHelper.getInstance().getOptions(12034), current, listener, 12034);
    }

    public void showCityPicker(Activity activity, String current, OptionSelectListener listener) {
        initData();
        show(activity, "所在地区", areas, current, listener, 0);
    }

    /** Jobs are handed on as "category-position". */
    public void showJobPicker(Activity activity, int[] jobIds, OptionSelectListener listener, String current) {
        // When the ids name no job, the caller's current text is used to preselect instead; jobIds
        // must hold at least two entries.
        String[] names = JobPositionHelper.getInstance().getJobNames(jobIds[0], jobIds[1]);
        show(activity, "期望职位", JobPositionHelper.getInstance().getJobs(),
                names == null ? current : names[0] + "-" + names[1], listener, 12051);
    }
}
