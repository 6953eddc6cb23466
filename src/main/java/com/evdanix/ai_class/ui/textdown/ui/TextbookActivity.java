package com.evdanix.ai_class.ui.textdown.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.DActivity;

/** A class's textbooks: the class ("title", "classNo") whose textbooks the SKU ("skuId") offers. */
public class TextbookActivity extends DActivity {

    @Override
    public int getCreateViewLayoutId() {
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
        String title = getIntent().getStringExtra("title");
        String classNo = getIntent().getStringExtra("classNo");
        ((TextView) FBIA(R.id.tv_simple_title)).setText(title + (classNo != null ? " " + classNo : ""));
        ((TextView) FBIA(R.id.tv_simple_content)).setText(R.string.ai_textbook_tip);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
    }
}
