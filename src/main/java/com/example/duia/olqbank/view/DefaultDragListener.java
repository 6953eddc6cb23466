package com.example.duia.olqbank.view;

import android.view.ViewGroup;

/**
 * A MyonTuch_layout's own drag: its top follows the finger, so dragging up makes it taller and
 * dragging down makes it shorter (never below 0).
 */
public class DefaultDragListener implements DragListener {

    private final MyonTuch_layout layout;

    public DefaultDragListener(MyonTuch_layout layout) {
        this.layout = layout;
    }

    @Override
    public void onDrag(int dy) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params == null) return;
        params.height = Math.max(0, layout.getHeight() - dy);
        layout.setLayoutParams(params);
    }
}
