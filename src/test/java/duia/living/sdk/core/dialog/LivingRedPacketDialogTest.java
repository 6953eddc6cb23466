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
        LivingRedPacketDialog shown = LivingRedPacketDialog.Companion.getDialogFragment();
        if (shown != null) {
            shown.onDismiss();
        }
    }

    @Test
    public void aLiveLessonsRoomShowsItsRedPacket() throws Exception {
        // 会计概述 (3101) is live.
        FromLauncher run = DuiaRecordCCKitTest.tapLesson(0);
        run.next();
        run.waitFor(() -> LivingRedPacketDialog.Companion.getDialogFragment() != null
                && LivingRedPacketDialog.Companion.getDialogFragment().getView() != null);
        View view = LivingRedPacketDialog.Companion.getDialogFragment().getView();
        assertEquals("王老师的红包", ((TextView) view.findViewById(R.id.living_red_packet_user_name)).getText().toString());

        view.findViewById(R.id.living_red_packet_open).performClick();
        run.waitFor(() -> view.findViewById(R.id.red_packet_detail_cl).getVisibility() == View.VISIBLE);
        assertEquals("1.66", ((TextView) view.findViewById(R.id.red_packet_detail_money)).getText().toString());
    }
}
