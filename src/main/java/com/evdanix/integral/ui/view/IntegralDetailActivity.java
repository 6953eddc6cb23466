/*
 * Shows the points details as two tabs that swap the fragment in one container: 0 for earned
 * points, 1 for exchanges. On a fresh start the currentIndex extra picks the page, with 0 as the
 * default. After recreation, the type of the fragment already in the container decides which tab
 * looks selected. Tab clicks go through showPage, which marks the tab and replaces the fragment.
 */
package com.evdanix.integral.ui.view;

import android.os.Bundle;
import android.view.View;

import com.evdanix.integral.R;
import com.evdanix.integral.ui.view.fragment.EarnIntegralFragment;
import com.evdanix.integral.ui.view.fragment.MyExchangeFragment;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;

/** The user's points details: two tabs, the points earned and the exchanges; currentIndex 1 opens on the exchanges. */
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
        // An empty container means a fresh start; otherwise the restored fragment is kept and only
        // the tab state is rebuilt.
        if (getSupportFragmentManager().findFragmentById(R.id.intg_detail_container) == null) {
            showPage(getIntent().getIntExtra("currentIndex", 0));
        } else {
            selectTab(getSupportFragmentManager().findFragmentById(R.id.intg_detail_container) instanceof MyExchangeFragment ? 1 : 0);
        }
    }

    /** Page 1: the exchanges; else the points earned. */
    private void showPage(int index) {
        selectTab(index);
        // replace drops the current fragment, so each call builds a new one; any index other than
        // 1, e.g. 5, shows the earned page.
        getSupportFragmentManager().beginTransaction().replace(R.id.intg_detail_container,
                index == 1 ? new MyExchangeFragment() : new EarnIntegralFragment()).commit();
    }

    /**
     * Exactly one tab is selected: index 1 selects exchange, and every other value selects earn.
     */
    private void selectTab(int index) {
        FBIA(R.id.intg_detail_tab_earn).setSelected(index != 1);
        FBIA(R.id.intg_detail_tab_exchange).setSelected(index == 1);
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        // Clicking the tab already selected still replaces its page with a fresh fragment.
        FBIA(R.id.intg_detail_tab_earn).setOnClickListener(v -> showPage(0));
        FBIA(R.id.intg_detail_tab_exchange).setOnClickListener(v -> showPage(1));
    }
}
