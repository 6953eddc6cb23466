/*
 * Shows an interview class's booking notice using the shared simple layout. The title comes from
 * the "classBean" extra and the body is a fixed string resource. Nothing is loaded and nothing can
 * be clicked, so every lifecycle hook except initView is empty.
 */
package com.evdanix.ai_class.ui_new.course.view.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.base.DActivity;

/** An interview class's lessons are booked, not followed: the class ("classBean") and how to book. */
public class AppointmentActivity extends DActivity {

    @Override
    public int getCreateViewLayoutId() {
        // This is the same simple title-and-content layout that the work, insurance and
        // service-status screens use.
        return R.layout.ai_activity_class_simple;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflatedView, Bundle savedInstanceState) {
    }

    @Override
    public void initView(View inflatedView, Bundle savedInstanceState) {
        // With no "classBean" extra the title is left empty rather than failing, and the fixed tip
        // still shows.
        ClassListBean classBean = getIntent().getParcelableExtra("classBean");
        ((TextView) FBIA(R.id.tv_simple_title)).setText(classBean != null ? classBean.getClassTypeTitle() : "");
        ((TextView) FBIA(R.id.tv_simple_content)).setText(R.string.ai_appointment_tip);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
    }
}
