package duia.living.sdk.core.dialog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.living.sdk.R;
import duia.living.sdk.record.play.playerkit.DuiaRecordCCKitTest;
import start.FromLauncher;

/** A class lesson played live: the player screen joins its room, whose open red packet shows and pays the student once. */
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
        FromLauncher run = FromLauncher.loggedIn(0);
        CourseExtraInfoBean info = DuiaRecordCCKitTest.extraInfo(run, 3101, 77001, 501);
        AiClassFrameHelper.playCourseLiving(false, 0, 9001, 3101, "会计初级 全程班", "第一章 总论", "会计概述",
                0L, 0L, "501", true, 1, 1, info, 1);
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
