package com.example.duia.olqbank.utils;

import android.content.Context;

import com.evdanix.qbankapp.appqbank.R;

/**
 * The older question bank's day theme, the one its screens are set in before they are made.
 */
public class ThemeManager {

    private final Context context;

    public ThemeManager(Context context) {
        this.context = context;
    }

    /** The stored theme, the day theme when none is stored. */
    public int getTheme() {
        return PreferenceUtil.get(context, "olqbank_theme", R.style.OlqbankDayTheme);
    }

    /** 0 in the day mode, 1 in the night mode. */
    public int nightMode() {
        return PreferenceUtil.get(context, "olqbank_night_mode", 0);
    }

    /** The same mode: 0 day, 1 night. */
    public int getThemeMode() {
        return nightMode();
    }

    /** The same mode: 0 day, 1 night. */
    public int getMode() {
        return nightMode();
    }
}
