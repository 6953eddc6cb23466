/*
 * Picks a province, city and area with three side-by-side NumberPickers fed by a nested map read
 * once from the assets JSON. The wheels stay empty until initProvinceCityArea fills them; after
 * that, turning the province wheel rebuilds the cities and areas, and turning the city wheel
 * rebuilds the areas.
 */
package com.evdanix.guide.widget.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Three wheels: province, city and area, from the app's area list (assets/guide_areas.json). A
 * province's wheel change refills its cities, a city's its areas.
 */
public class WheelAreaPicker extends LinearLayout {
    /**
     * Maps province to city to area names; a LinkedHashMap keeps the file's order on the wheels,
     * and a file that is unreadable or empty leaves this map empty.
     */
    private Map<String, Map<String, List<String>>> areas = new LinkedHashMap<>();
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker areaWheel;

    public WheelAreaPicker(Context context) {
        this(context, null);
    }

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("guide_areas.json"), StandardCharsets.UTF_8)) {
            Map<String, Map<String, List<String>>> read = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
                    }.getType());
            if (read != null) areas = read;
        } catch (Exception e) {
            areas = new LinkedHashMap<>();
        }
        provinceWheel = wheel(context);
        cityWheel = wheel(context);
        areaWheel = wheel(context);
        // Passing null moves the rebuilt wheels to their first entry, because no earlier choice
        // carries over.
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(null, null));
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillAreas(null));
    }

    private NumberPicker wheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Stops the picker's text field from taking focus, so a label can't be typed over.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, List<String> values, String selected) {
        // An empty list gets one "" entry so that the range 0..0 stays valid; callers pass fresh
        // copies, so the area map itself is never changed.
        if (values.isEmpty()) values.add("");
        // The old labels are cleared before the range changes, so that a shorter old array is not
        // read against the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        // A label that is not in the list (indexOf gives -1) falls to 0: choosing "X" among
        // ["A","B"] shows "A".
        int index = selected == null ? 0 : Math.max(0, values.indexOf(selected));
        picker.setValue(index);
    }

    private void fillCities(String city, String area) {
        Map<String, List<String>> cities = areas.get(getProvince());
        fill(cityWheel, cities == null ? new ArrayList<>() : new ArrayList<>(cities.keySet()), city);
        // The areas are refilled after the cities because fillAreas reads the city now under the
        // city wheel.
        fillAreas(area);
    }

    private void fillAreas(String area) {
        Map<String, List<String>> cities = areas.get(getProvince());
        List<String> list = cities == null ? null : cities.get(getCity());
        fill(areaWheel, list == null ? new ArrayList<>() : new ArrayList<>(list), area);
    }

    /** Turns the wheels to the province, city and area (the first of each when unknown). */
    public void initProvinceCityArea(String province, String city, String area) {
        fill(provinceWheel, new ArrayList<>(areas.keySet()), province);
        fillCities(city, area);
    }

    private static String current(NumberPicker picker) {
        String[] values = picker.getDisplayedValues();
        // Returns "" before any fill; after a fill, the value lies within the range that fill set.
        return values == null || values.length == 0 ? "" : values[picker.getValue()];
    }

    public String getProvince() {
        return current(provinceWheel);
    }

    public String getCity() {
        return current(cityWheel);
    }

    public String getArea() {
        return current(areaWheel);
    }
}
