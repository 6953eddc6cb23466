/*
 * Shows and hides a panel and its shadow view together, so these methods never leave one visible
 * without the other.
 */
package com.evdanix.ai_class.common.textbook.util;

import android.view.View;

/** The reader's download-address panel over its shadow: shown and hidden together. */
public class DownLayoutHelper {
    private final View shadow;
    private final View layout;

    public DownLayoutHelper(View shadow, View layout) {
        this.shadow = shadow;
        this.layout = layout;
        // Tapping the shadow hides both views.
        shadow.setOnClickListener(v -> hide());
    }

    public void show() {
        shadow.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        shadow.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        // Only the panel's visibility is read; the shadow is expected to match it.
        return layout.getVisibility() == View.VISIBLE;
    }
}
