/*
 * Drives the about screen into its feedback screen and checks the send button with empty input and
 * with padded input. The click on the ll_tucao row must start UmengFeedBackActivity, and that same
 * intent is used to build the feedback activity so it gets the same extras. Sending is checked
 * twice, in order: first with nothing typed, which only shows a toast, then with text that has
 * spaces around it, whose trimmed form must reach the conversation and the list.
 */
package com.example.duia.olqbank.ui.user_centre;

import static com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivityTest.type;
import static com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.olqbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The about screen's feedback: an empty reply is refused, a reply is kept and listed. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankAboutActivityTest {

    @Test
    public void feedbackFromTheAboutScreenIsSent() throws Exception {
        OlqbankAboutActivity about = Robolectric.buildActivity(OlqbankAboutActivity.class).setup().get();
        about.findViewById(R.id.ll_tucao).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(UmengFeedBackActivity.class.getName(), next.getComponent().getClassName());

        UmengFeedBackActivity feedback = Robolectric.buildActivity(UmengFeedBackActivity.class, next).setup().get();
        // Nothing has been typed yet, so this click checks the empty-content case, and the toast
        // text is compared exactly.
        feedback.findViewById(R.id.fd_send).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.umeng_fb_send_content, "  题目有错字  ");
        feedback.findViewById(R.id.fd_send).performClick();
        ListView list = feedback.findViewById(R.id.feedbacklistview);
        // Sending finishes asynchronously, so the adapter count is polled instead of being read at
        // once.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The typed text had two spaces on each side, so the stored content shows that it was
        // trimmed.
        assertEquals("题目有错字", feedback.conversation.getReplyList().get(0).content);
        assertEquals("sent", feedback.conversation.getReplyList().get(0).status);
        // The input field is emptied after a successful send.
        assertEquals("", ((TextView) feedback.findViewById(R.id.umeng_fb_send_content)).getText().toString());
    }
}
