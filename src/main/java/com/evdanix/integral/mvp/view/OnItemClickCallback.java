package com.evdanix.integral.mvp.view;

/** A click on a list row: its position and its item. */
public interface OnItemClickCallback {
    void onItemClick(int position, Object object);
}
