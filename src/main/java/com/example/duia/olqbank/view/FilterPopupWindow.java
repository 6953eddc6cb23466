/*
 * Builds a full-width popup with a list of the names from a string-array resource, and sends a tap
 * on a row to the caller's listener. The list field is public, so callers can reach the list
 * directly.
 */
package com.example.duia.olqbank.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.duia.olqbank.R;

/** The topic list's filter: a drop-down list of the skus' names, placed below the status bar. */
public class FilterPopupWindow extends PopupWindow {

    public final ListView listView;

    public FilterPopupWindow(Activity context, int top, AdapterView.OnItemClickListener listener) {
        // The width matches the parent and the height wraps the list.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.olqbank_sku_nameArray)));
        listView.setOnItemClickListener(listener);
        // Top padding of 'top' px keeps the first row below that offset, such as a status bar
        // height that the caller passes in.
        listView.setPadding(0, top, 0, 0);
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Focusable lets the popup's list take focus and key input while it is shown.
        setFocusable(true);
    }
}
