/*
 * Displays a class's service status on the shared simple layout. The title is the class type from
 * the "classListBean" extra and the body is the "content" extra string. Nothing is loaded or
 * clickable, so the other hooks are empty.
 */
package com.evdanix.ai_class.ui_new.course_home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.base.DActivity;

/** How a class's service stands (its insurance data being made): the class and the "content" text. */
public class ServiceStatusActivity extends DActivity {

    /**
     * Bound in findView, then filled in initView, which runs after it.
     */
    private TextView titleView;
    private TextView contentView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_class_simple;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflatedView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.tv_simple_title);
        contentView = FBIA(R.id.tv_simple_content);
    }

    @Override
    public void initView(View inflatedView, Bundle savedInstanceState) {
        // This screen reads the "classListBean" key, unlike the "classBean" key the other simple
        // screens use, so a caller must put the class under this name.
        ClassListBean classBean = getIntent().getParcelableExtra("classListBean");
        // A missing class bean leaves the title blank instead of failing.
        titleView.setText(classBean != null ? classBean.getClassTypeTitle() : "");
        // A missing "content" extra is passed as null, which TextView shows as empty text.
        contentView.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
    }
}
