package com.example.duia.olqbank.view;

/**
 * Told which way an Up_Dowm_Scollview scrolled: 16 for up (towards its top), 1 for down.
 */
public interface ScrollListener {
    void onScrollDirection(int direction);
}
