package com.evdanix.ai_class.ui.mycertificate.bean;

/** A click on a list's item: its position, the item and what was clicked (an action code). */
public interface OnItemClickListener<T> {
    void OnItemClick(int position, T item, int action);
}
