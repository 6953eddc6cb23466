/*
 * Tests the PDF viewer with a file path that never exists: the share popup's WeChat entry only
 * toasts, back finishes the activity, and the tip hides after one tap and stays hidden for the
 * next instance.
 */
package com.evdanix.qbank.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.evdanix.qbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A PDF that is not on the device shows nothing; sharing without WeChat says so; back closes. */
@RunWith(RobolectricTestRunner.class)
public class OpenPdfActivityTest {

    @Test
    public void aMissingFileShowsNothingAndSharingWithoutWechatSaysSo() {
        // The utility library needs the application before the viewer or its toasts use it.
        Utils.init(RuntimeEnvironment.getApplication());
        // The path points into the cache directory, and the test creates nothing there, so the
        // viewer has no file to render.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenPdfActivity.class)
                .putExtra("filePath", RuntimeEnvironment.getApplication().getCacheDir() + "/none.pdf")
                .putExtra("fileName", "错题.pdf");
        OpenPdfActivity activity = Robolectric.buildActivity(OpenPdfActivity.class, intent).setup().get();

        activity.findViewById(R.id.ib_pdf_share).performClick();
        // The share click posts the popup, so the main looper is idled before the test reads
        // getLatestPopupWindow.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_share_wx).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ib_pdf_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTipShowsUntilItIsTappedOnce() {
        Utils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenPdfActivity.class)
                .putExtra("filePath", RuntimeEnvironment.getApplication().getCacheDir() + "/none.pdf");
        OpenPdfActivity first = Robolectric.buildActivity(OpenPdfActivity.class, intent).setup().get();
        assertEquals(android.view.View.VISIBLE, first.findViewById(R.id.iv_tip).getVisibility());
        first.findViewById(R.id.iv_tip).performClick();
        assertEquals(android.view.View.GONE, first.findViewById(R.id.iv_tip).getVisibility());

        // A second activity, built from the same Intent, expects the tip to be GONE, so the first
        // tap's effect must outlive the first instance.
        OpenPdfActivity again = Robolectric.buildActivity(OpenPdfActivity.class, intent).setup().get();
        assertEquals(android.view.View.GONE, again.findViewById(R.id.iv_tip).getVisibility());
    }
}
