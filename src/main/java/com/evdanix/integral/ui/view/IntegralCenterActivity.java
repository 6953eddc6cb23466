/*
 * Hosts one IntegralCenterFragment in the container, then asks it to load the sign-in data,
 * passing the m_punch_clock extra (false when absent). The fragment is made once and reused after
 * the activity is recreated. initView must run before initDataAfterView, since the fragment field
 * is only set there.
 */
package com.evdanix.integral.ui.view;

import android.os.Bundle;
import android.view.View;

import com.evdanix.integral.R;
import com.evdanix.integral.ui.view.fragment.IntegralCenterFragment;
import com.evdanix.tool_core.base.DActivity;

/**
 * The points centre on a screen of its own, with a back arrow; the extra "m_punch_clock" signs
 * the user in as it opens.
 */
public class IntegralCenterActivity extends DActivity {

    private IntegralCenterFragment fragment;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_integral_center;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Looks for a fragment already in the container, as after recreation, so a second copy is
        // not stacked on top of it.
        fragment = (IntegralCenterFragment) getSupportFragmentManager().findFragmentById(R.id.intg_center_container);
        if (fragment == null) {
            fragment = new IntegralCenterFragment(true);
            // commitNow adds the fragment at once rather than later, so it is attached before
            // loadSignInfo is called on it.
            getSupportFragmentManager().beginTransaction().add(R.id.intg_center_container, fragment).commitNow();
        }
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initDataAfterView() {
        fragment.loadSignInfo(getIntent().getBooleanExtra("m_punch_clock", false));
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void initImmersionBar() {
    }
}
