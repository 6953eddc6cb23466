package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A kind of courseware downloads, opened from the offline cache's downloading page: the class,
 * mock exam ("isMockCWare") and teacher ("isTeacherPdf") courseware in DownloadingCwareFragment,
 * the points-shop ("isExchangePdf"), question bank ("isTkPdf") and wrong question ("isWQestion")
 * files in DownloadingTbookFragment; the intent's extras are the fragment's arguments.
 */
public class MyClassCacheDownloadingActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        Fragment fragment = extras.getBoolean("isExchangePdf") || extras.getBoolean("isTkPdf")
                || extras.getBoolean("isWQestion") ? new DownloadingTbookFragment() : new DownloadingCwareFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
