/*
 * Taps a live lesson through DuiaRecordCCKitTest.tapLesson and builds the player screen it starts.
 * The screen's room shows the red packet dialog, reached through its static companion. Opening the
 * packet reveals the detail page with the amount paid. Sending a quick reply folds both replies
 * away. tearDown dismisses the dialog so its static reference does not reach the next test.
 */
package duia.living.sdk.core.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.living.sdk.R;
import duia.living.sdk.record.play.playerkit.DuiaRecordCCKitTest;
import start.FromLauncher;

/** A class lesson tapped while it is live: the player screen joins its room, whose open red packet shows and pays the student once. */
@RunWith(RobolectricTestRunner.class)
public class LivingRedPacketDialogTest {

    @After
    public void tearDown() {
        // The companion holds the dialog statically, so it outlives the test unless dismissed
        // here.
        LivingRedPacketDialog shown = LivingRedPacketDialog.Companion.getDialogFragment();
        if (shown != null) {
            shown.onDismiss();
        }
    }

    /** The red packet of 会计概述 (3101), a live lesson, as its room shows it. */
    private static View packet(FromLauncher run) throws Exception {
        // Builds the player screen from the intent tapLesson left queued.
        run.next();
        // The fragment can be registered before its view exists, so both are awaited.
        run.waitFor(() -> LivingRedPacketDialog.Companion.getDialogFragment() != null
                && LivingRedPacketDialog.Companion.getDialogFragment().getView() != null);
        return LivingRedPacketDialog.Companion.getDialogFragment().getView();
    }

    /** Taps the packet's open button and waits for its detail page. */
    private static void open(FromLauncher run, View view) {
        view.findViewById(R.id.living_red_packet_open).performClick();
        // The open request replies asynchronously, and the detail layout shows once it has.
        run.waitFor(() -> view.findViewById(R.id.red_packet_detail_cl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLiveLessonsRoomShowsItsRedPacket() throws Exception {
        FromLauncher run = DuiaRecordCCKitTest.tapLesson(0);
        View view = packet(run);
        assertEquals("王老师的红包", ((TextView) view.findViewById(R.id.living_red_packet_user_name)).getText().toString());

        open(run, view);
        // The amount comes from the server's reply to the open request.
        assertEquals("1.66", ((TextView) view.findViewById(R.id.red_packet_detail_money)).getText().toString());
    }

    @Test
    public void aQuickReplySentFoldsTheTwoReplies() throws Exception {
        FromLauncher run = DuiaRecordCCKitTest.tapLesson(0);
        View view = packet(run);
        open(run, view);
        // The reply button reveals the two quick replies.
        view.findViewById(R.id.red_packet_detail_reply).performClick();
        View first = view.findViewById(R.id.red_packet_detail_reply1);
        View second = view.findViewById(R.id.red_packet_detail_reply2);
        run.waitFor(() -> second.getVisibility() == View.VISIBLE);
        assertEquals("谢谢老师", ((TextView) first).getText().toString());

        first.performClick();
        // Sending either reply hides both.
        run.waitFor(() -> first.getVisibility() == View.GONE && second.getVisibility() == View.GONE);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
    }
}
