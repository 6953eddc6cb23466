/*
 * An ExpandableListView that measures its height against a bound far taller than any screen, so it
 * reports the full height of its rows and can sit inside a ScrollView.
 */
package com.example.duia.olqbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class MyexpandListView extends ExpandableListView {

	public MyexpandListView(Context context) {
		super(context);
	}

	public MyexpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyexpandListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写 ，ScrollView下能够全部显示listview
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming height spec is ignored; Integer.MAX_VALUE >> 2 fits within the size bits a
		// MeasureSpec can hold.
		int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
	}

}
