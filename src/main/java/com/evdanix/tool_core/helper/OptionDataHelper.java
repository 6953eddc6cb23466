package com.evdanix.tool_core.helper;

import com.evdanix.qbankapp.appqbank.R;

/**
 * The options of the roll card's pickers, by type: 12040 course basics, 12052 job recommendation,
 * 12034 salary. An option's id is its place in its list, from 1; 0 is none.
 */
public final class OptionDataHelper {

    private static final OptionDataHelper INSTANCE = new OptionDataHelper();

    private OptionDataHelper() {
    }

    public static OptionDataHelper getInstance() {
        return INSTANCE;
    }

    public String[] getOptions(int type) {
        int res = type == 12040 ? R.array.ai_roll_basics : type == 12052 ? R.array.ai_roll_recommend
                : type == 12034 ? R.array.ai_roll_salary : 0;
        return res == 0 ? new String[0] : AppContextHelper.getContext().getResources().getStringArray(res);
    }

    public int getOptionId(String name, int type) {
        String[] options = getOptions(type);
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The option's name, "" for none. */
    public String getOptionName(int id, int type) {
        String[] options = getOptions(type);
        return id >= 1 && id <= options.length ? options[id - 1] : "";
    }
}
