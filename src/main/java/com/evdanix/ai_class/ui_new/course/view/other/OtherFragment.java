/*
 * Fills the base fragment's hooks for page type 1, with no top content view, zero collapse range
 * and an empty progress update.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

import android.view.View;

import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;

public class OtherFragment extends ClassBaseFragment {

    @Override
    protected void updateTopProgress(float v) {

    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected View getTopContentView() {
        return null;
    }

    @Override
    protected int getCollapseRange() {
        return 0;
    }
}
