/*
 * Checks the web screen that H5ToNormalWebViewActivity opens for a url extra. It loads the page
 * into the WebView it adds under rl_content. It shows a right title action that starts
 * H5WebViewActivity on a url ending in invitation/record, and it closes when the url is empty. A
 * page's file chooser goes through a picker and then a crop intent. Every test builds the screen
 * through open, so each run carries the same two extras.
 */
package com.evdanix.qbankapp.appqbank.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.frame.UserHelper;
import com.evdanix.qbankapp.appqbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5ToNormalWebViewActivityTest {

    /**
     * Builds the activity with the two extras and runs setup, which creates, starts and resumes
     * it, so a screen that closes itself on start already reports isFinishing when this returns.
     */
    private H5ToNormalWebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5ToNormalWebViewActivity.class)
                .putExtra("url", url).putExtra("urlType", "53");
        return Robolectric.buildActivity(H5ToNormalWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void theInvitationPageLoadsAndItsRecordOpensForASignedInUser() {
        // The record action is checked for a signed-in user, so a user is saved before the
        // activity is built.
        UserHelper.saveUser(7, "xiaoming", "", "13800000007", "token7");
        H5ToNormalWebViewActivity activity = open("http://127.0.0.1:18080/c/invite");

        // The WebView is found as the first child of rl_content, not by id; a layout that put
        // another view first would break this cast.
        WebView web = (WebView) ((RelativeLayout) activity.findViewById(R.id.rl_content)).getChildAt(0);
        assertEquals("http://127.0.0.1:18080/c/invite", shadowOf(web).getLastLoadedUrl());
        TextView right = activity.findViewById(R.id.tv_title_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("邀请记录", right.getText().toString());

        right.performClick();
        // Work the click posts to the main looper runs here, before the next started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("invitation/record"));

        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnAddressTheScreenCloses() {
        assertTrue(open("").isFinishing());
    }

    @Test
    public void aPictureThePageAsksForIsCroppedIntoAFileTheCropperMayWrite() {
        H5ToNormalWebViewActivity activity = open("http://127.0.0.1:18080/c/invite");
        WebView web = (WebView) ((RelativeLayout) activity.findViewById(R.id.rl_content)).getChildAt(0);
        // Calls the chrome client's file chooser directly, with a callback that ignores its uris
        // and null params; the test only follows the intents the screen starts.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Answers the picker with an image content uri, which is what makes the screen start the
        // crop intent read next.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop output must be a content uri, the same uri as the clip data's first item, and
        // the intent must carry the write-grant flag, so the cropper is allowed to write to it.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(output, crop.getClipData().getItemAt(0).getUri());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}
