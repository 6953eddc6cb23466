/*
 * A ScrollView that checks each change of its vertical scroll position and, when the change is
 * more than 10 pixels, passes a direction code to an optional ScrollListener. The code is 16 when
 * the position decreases and 1 when it increases.
 */
package com.example.duia.olqbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 上下滑动监听 
 * 
 */
public class Up_Dowm_Scollview extends ScrollView {
	private ScrollListener scrollListener;

	public Up_Dowm_Scollview(Context context) {
		super(context, null);
	}

	public Up_Dowm_Scollview(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public Up_Dowm_Scollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		/**
		 * 滚动距离要大于10个像素才有效，值越大越不灵敏
		 */
		int offset = 10;

		// Only consecutive positions are compared. For example, oldt 50 and t 35 is a drop of 15
		// and sends 16, while a change of exactly 10 sends nothing.
		if (oldt > t && oldt - t > offset) {
			// 之前的y坐标比现在的大
			if (scrollListener != null) {
				scrollListener.onScrollDirection(16);
			}
		} else if (oldt < t && t - oldt > offset) {
			// 之前的y坐标比现在的小
			if (scrollListener != null) {
				scrollListener.onScrollDirection(1);
			}
		}
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}
