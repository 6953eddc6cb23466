/*
 * Shows a fixed notice that the class's insurance is no longer offered. It uses the shared simple
 * layout, with title and body both taken from string resources. It reads no extras and loads
 * nothing.
 */
package com.evdanix.ai_class.ui_new.course_home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.DActivity;

/** Tells the user that the class's insurance is no longer offered. */
public class InsureOffActivity extends DActivity {

    @Override
    public int getCreateViewLayoutId() {
        // The same simple title-and-content layout used by the other single-message class screens.
        return R.layout.ai_activity_class_simple;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflatedView, Bundle savedInstanceState) {
    }

    /**
     * Both texts are fixed resources, so the screen looks the same for every class.
     */
    @Override
    public void initView(View inflatedView, Bundle savedInstanceState) {
        ((TextView) FBIA(R.id.tv_simple_title)).setText(R.string.ai_insure_off_title);
        ((TextView) FBIA(R.id.tv_simple_content)).setText(R.string.ai_insure_off_content);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
    }
}
