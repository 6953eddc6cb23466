package com.evdanix.ai_class.ui.mycertificate.bean;

/** A long click on a list's item: its position, the item and what was pressed (an action code). */
public interface OnItemLongClickListener<T> {
    void OnItemLongClick(int position, T item, int action);
}
