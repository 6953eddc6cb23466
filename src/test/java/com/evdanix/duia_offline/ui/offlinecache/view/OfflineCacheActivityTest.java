/*
 * Follows the path from the launcher's me tab to the offline cache, using the start.FromLauncher
 * driver while logged in. It taps the download entry and checks that the started intent resolves
 * to OfflineCacheActivity. It then opens that activity and switches between its tabs, checking
 * that each one shows its list or layout.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evdanix.duia_offline.R;
import com.evdanix.duiadown.DuiaDownData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.FromLauncher;

/** The me tab's 下载管理 opens the offline cache, page 61556, with its pages. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheActivityTest {

    @Test
    public void downloadManagementOpensTheOfflineCache() throws Exception {
        DuiaDownData.getDownTasks().clear(); // the tasks of earlier tests in this process, of no class
        FromLauncher run = FromLauncher.loggedIn(0);
        run.tab("tag_tab_me");
        run.main.findViewById(R.id.ll_download).performClick();
        Intent page = run.nextIntent();
        // Resolving through the package manager checks the intent the way the manifest routes it,
        // not only its target class.
        assertEquals(OfflineCacheActivity.class.getName(),
                run.app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        // setClassName pins the intent to the activity so that run.open builds that class.
        Activity cache = run.open(page.setClassName(run.app, OfflineCacheActivity.class.getName()));
        assertTrue(cache.findViewById(R.id.lv_download) instanceof ListView);
        // Each tab tap swaps the page shown, so each lookup that follows checks the newly shown
        // page.
        cache.findViewById(R.id.tv_tab_downloading).performClick();
        assertTrue(cache.findViewById(R.id.lv_downloading) instanceof ListView);
        cache.findViewById(R.id.tv_tab_caching).performClick();
        assertTrue(cache.findViewById(R.id.rl_class_layout) != null);
    }
}
