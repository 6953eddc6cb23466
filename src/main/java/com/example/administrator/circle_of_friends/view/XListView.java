/*
 * A plain ListView with only the constructor that layout inflation calls; it adds no behaviour.
 */
package com.example.administrator.circle_of_friends.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The circle's list of topics. */
public class XListView extends ListView {

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
