/*
 * A RelativeLayout that can be told to take one touch gesture away from its children, then reports
 * vertical finger movement to a DragListener as deltas between move events. A caller sets the flag
 * with setOnInterceptTouchEvent, and the next onInterceptTouchEvent returns true and clears it.
 * Later events then reach onTouchEvent, which keeps the last y position during moves and resets it
 * on down, up and cancel.
 */
package com.example.duia.olqbank.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/******************************
 * Des: 重写 relative_Layout 
 ****************************** 
 */

public class MyonTuch_layout extends RelativeLayout {
	private DragListener dragListener;
	/**
	 * Only true between setOnInterceptTouchEvent and the next onInterceptTouchEvent call, or until
	 * a down, up or cancel event reaches onTouchEvent.
	 */
	private boolean interceptTouch = false;
	/**
	 * -1 means no move has been recorded in this gesture yet, so the first ACTION_MOVE only stores
	 * its y and sends no drag.
	 */
	private int lastTouchY = -1;

	public MyonTuch_layout(Context context) {
		super(context);
		// A DefaultDragListener is installed up front so onDrag always has a target until
		// setDragListener replaces it.
		dragListener = new DefaultDragListener(this);
	}

	public MyonTuch_layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragListener = new DefaultDragListener(this);
	}

	public MyonTuch_layout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dragListener = new DefaultDragListener(this);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MyonTuch_layout(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		dragListener = new DefaultDragListener(this);
	}

	public void setOnInterceptTouchEvent(boolean mintercept) {
		// 方便在非拦截视图中设置这个 标志位 变量
		this.interceptTouch = mintercept;
	}

	/**
	 * 标志位为 true 时拦截一次子视图的 Touch 事件，之后复位。
	 * 
	 * @return 是否拦截 子视图的 Touch事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		ev.getAction();
		boolean flag = true;
		if (interceptTouch == false) {
			flag = super.onInterceptTouchEvent(ev);
			Log.d("OlqbankBaseAnsFragment", "onInterceptTouchEvent = false");
		} else {
			flag = true;
			Log.d("OlqbankBaseAnsFragment", "onInterceptTouchEvent = true");
			// The base call still runs, but its result is discarded in favour of true.
			super.onInterceptTouchEvent(ev);
			// Clearing the flag here makes interception one-shot: the flag must be set again for
			// each gesture that should be taken.
			interceptTouch = false;
		}

		return flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getAction();
		// Up, cancel and down all end or begin a gesture, so each clears the flag and the stored
		// position.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			interceptTouch = false;
			lastTouchY = -1;
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			interceptTouch = false;
			lastTouchY = -1;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			interceptTouch = false;
			lastTouchY = -1;
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (lastTouchY == -1) {
				lastTouchY = (int) event.getY();
			} else {
				// The delta is taken from the float y and then truncated, and y is stored
				// truncated: for moves at 100.6 and 112.3, 100 is stored first, then onDrag(12) is
				// sent and 112 is stored.
				dragListener.onDrag((int) (event.getY() - lastTouchY));// 根据移动距离 回调；记录下当前的y轴值
				lastTouchY = (int) event.getY(); // 每次都记录 ，实现累计。
			}

			Log.d("OlqbankBaseAnsFragment", "MotionEvent.ACTION_MOVE = true and "
					+ event.getY());
		}

		return super.onTouchEvent(event);
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

}
