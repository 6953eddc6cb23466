package com.evdanix.qbank.listener;

/** Told when a row of a title list is tapped. */
public interface ItemClickListener {
    void onClick(int position);
}
