package com.evdanix.ai_class.ui.textdown.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.DActivity;

/**
 * A class's electronic textbooks: the class type's title over the page of its textbooks, which
 * gets this screen's extras (skuId, classTypeId, classId, classNo, coverUrl, title, vipStatus,
 * shareLock) as its arguments.
 */
public class TextbookActivity extends DActivity {

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_textbook;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflatedView, Bundle savedInstanceState) {
        ((TextView) FBIA(R.id.tv_textbook_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void initView(View inflatedView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        FBIA(R.id.iv_textbook_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDataAfterView() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_textbook_container) == null) {
            TextbookDownFragment fragment = new TextbookDownFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_textbook_container, fragment).commit();
        }
    }
}
