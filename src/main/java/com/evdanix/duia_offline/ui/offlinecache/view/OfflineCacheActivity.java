/*
 * A three-tab screen. findView binds the title and tabs, initListener routes each tab's click to
 * onClick, and initDataAfterView opens the cached tab. onClick builds a new page for the chosen
 * tab, passes it the intent's extras, marks that tab and swaps the page in.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadingFragment;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.MyClassRecordFragment;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.view.TitleView;

/**
 * The offline cache (page 61556): the lessons cached (MyClassRecordFragment, of the intent's
 * classId, all classes for none), those downloading (DownloadingFragment) and what is being
 * cached of each kind (CacheingFragment, whose rows open the courseware and textbook lists). A tab
 * builds its page afresh, so that each shows the downloads as they are now.
 */
public class OfflineCacheActivity extends DActivity {
    private TitleView titleView;
    private TextView cachedTab, downloadingTab, cachingTab;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflatedView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        cachedTab = FBIA(R.id.tv_tab_cached);
        downloadingTab = FBIA(R.id.tv_tab_downloading);
        cachingTab = FBIA(R.id.tv_tab_caching);
    }

    @Override
    public void initView(View inflatedView, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white)
                .setMiddleTv("下载管理", 18, R.color.cl_333333)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public void initListener() {
        ClickHelper.setOnClick(cachedTab, this);
        ClickHelper.setOnClick(downloadingTab, this);
        ClickHelper.setOnClick(cachingTab, this);
    }

    @Override
    public void initDataAfterView() {
        // Opens the cached page at start through the same path a tap takes, so the tab marks agree
        // with the page.
        onClick(cachedTab);
    }

    @Override
    public void onClick(View view) {
        Fragment page;
        if (view == downloadingTab) {
            page = new DownloadingFragment();
        } else if (view == cachingTab) {
            page = new CacheingFragment();
        } else {
            // The cached page is the fallback: any view that is not the downloading or caching tab
            // opens it.
            page = new MyClassRecordFragment();
        }
        // Every page gets the intent's extras, such as classId, or an empty bundle when the intent
        // has none.
        page.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        // Exactly one tab is marked when view is a tab; a view that is none of them opens the
        // cached page with no tab marked.
        cachedTab.setSelected(view == cachedTab);
        downloadingTab.setSelected(view == downloadingTab);
        cachingTab.setSelected(view == cachingTab);
        // commitNow swaps the page before onClick returns, and replace removes the previous page,
        // so a repeated tap on the same tab rebuilds it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_offline_cache, page).commitNow();
    }
}
