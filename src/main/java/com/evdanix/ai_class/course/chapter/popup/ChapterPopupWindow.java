/*
 * A full-width drop-down popup that lists chapter names in a single-choice ListView. The caller's
 * click listener gets the position of the chapter picked, and setSelectedPosition marks the
 * current one.
 */
package com.evdanix.ai_class.course.chapter.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.ai_class.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/** The list of a class's chapters dropped under the chapter tabs; a click picks one. */
public class ChapterPopupWindow extends PopupWindow {
    private final ListView listView;

    public ChapterPopupWindow(Activity activity, List<ChapterBean> chapters, AdapterView.OnItemClickListener listener, int selected) {
        super(activity);
        // The names keep the chapters' order, so a clicked position indexes the caller's chapter
        // list directly.
        List<String> names = new ArrayList<>();
        for (ChapterBean chapter : chapters) {
            names.add(chapter.getChapterName());
        }
        listView = new ListView(activity);
        // Single-choice mode is what lets setItemChecked show one checked row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        listView.setOnItemClickListener(listener);
        listView.setBackgroundColor(Color.WHITE);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside can dismiss the popup; making it
        // transparent keeps the list's own white.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Being focusable lets the back key close the popup and lets the list take focus.
        setFocusable(true);
        setSelectedPosition(selected);
    }

    /** Marks the chapter shown. */
    public void setSelectedPosition(int position) {
        // In single-choice mode, checking a row unchecks the one checked before.
        listView.setItemChecked(position, true);
    }
}
