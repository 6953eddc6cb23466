package com.example.duia.olqbank.view;

/**
 * Told how far (in px, down positive) a finger moved on a MyonTuch_layout since the last move.
 */
public interface DragListener {
    void onDrag(int dy);
}
