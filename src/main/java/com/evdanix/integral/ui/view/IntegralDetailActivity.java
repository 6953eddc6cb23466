package com.evdanix.integral.ui.view;

import android.os.Bundle;
import android.view.View;

import com.evdanix.integral.R;
import com.evdanix.integral.ui.view.fragment.EarnIntegralFragment;
import com.evdanix.integral.ui.view.fragment.MyExchangeFragment;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;

/** The user's points details: the points earned (or, currentIndex 1, the exchanges), page by page. */
public class IntegralDetailActivity extends DActivity {

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_integral_detail;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ((TitleView) FBIA(R.id.intg_detail_title)).setBgColor(R.color.cl_ffffff)
                .setMiddleTv("积分明细", 18, R.color.cl_111111)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, v -> finish());
        if (getSupportFragmentManager().findFragmentById(R.id.intg_detail_container) == null) {
            // currentIndex 1 (the exchange result's "my exchanges"): the exchanges, else the points earned.
            getSupportFragmentManager().beginTransaction().add(R.id.intg_detail_container,
                    getIntent().getIntExtra("currentIndex", 0) == 1 ? new MyExchangeFragment() : new EarnIntegralFragment()).commit();
        }
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
    }
}
