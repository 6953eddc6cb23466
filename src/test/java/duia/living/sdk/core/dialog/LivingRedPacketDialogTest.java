package duia.living.sdk.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bokecc.sdk.mobile.live.DWLive;
import com.evdanix.frame.AccountManager;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import duia.living.sdk.R;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import server.StubServer;

/** A live room's red packet, opened the way a room opens it, for a student. */
@RunWith(RobolectricTestRunner.class)
public class LivingRedPacketDialogTest {

    /** A live room's screen, the dialog's host. */
    public static class Room extends DActivity {
        public int getCreateViewLayoutId() { return android.R.layout.simple_list_item_1; }
        public void initDataBeforeView() { }
        public void findView(View inflatedView, Bundle savedInstanceState) { }
        public void initView(View inflatedView, Bundle savedInstanceState) { }
        public void initListener() { }
        public void initDataAfterView() { }
    }

    private Room room;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication(), null, null, false);
        }
        LivingVodBean lesson = new LivingVodBean();
        lesson.id = 88;
        lesson.liveId = "room-7";
        lesson.title = "直播课";
        lesson.teacherName = "王老师";
        lesson.username = "学员甲[VIP]";
        LVDataTransfer.getInstance().setLvData(lesson);
        LVDataTransfer.getInstance().getDataBean().redpackRecordId = "rp-501";
        LVDataTransfer.getInstance().getDataBean().roomId = "room-7";
        room = Robolectric.buildActivity(Room.class).setup().get();
    }

    @After
    public void tearDown() {
        LivingRedPacketDialog shown = LivingRedPacketDialog.Companion.getDialogFragment();
        if (shown != null) {
            shown.onDismiss();
        }
        AccountManager.logout();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /** The teacher has sent a packet: the room shows it and lets the student open it. */
    private View showPacket() {
        LivingRedPacketDialog dialog = LivingRedPacketDialog.Companion.getInstance();
        dialog.setOpenType(LivingRedPacketDialog.OpenType.TEACHER_SENT);
        dialog.setAllowOpen(true);
        dialog.showDialog(room.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    @Test
    public void studentTakesThePacketOnceAndSeesWhoGotIt() throws Exception {
        AccountManager.login(7001, "学员甲", "", Collections.emptySet());
        View view = showPacket();
        assertEquals("王老师的红包", ((TextView) view.findViewById(R.id.living_red_packet_user_name)).getText().toString());

        view.findViewById(R.id.living_red_packet_open).performClick();
        View detail = view.findViewById(R.id.red_packet_detail_cl);
        waitFor(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("1.88", ((TextView) view.findViewById(R.id.red_packet_detail_money)).getText().toString());
        TextView reply = view.findViewById(R.id.red_packet_detail_reply1);
        assertEquals("谢谢老师", reply.getText().toString());
        reply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("谢谢老师", DWLive.getInstance().getSentPublicMessages().get(DWLive.getInstance().getSentPublicMessages().size() - 1));
        assertEquals("学员甲[VIP]", DWLive.getInstance().getNickName());

        view.findViewById(R.id.red_packet_detail_guys_luck).performClick();
        RecyclerView guys = view.findViewById(R.id.red_packet_guys_rv);
        waitFor(() -> view.findViewById(R.id.dialog_red_packet_guys_luck_cl).getVisibility() == View.VISIBLE);
        assertEquals(2, guys.getAdapter().getItemCount());
        LivingRedPacketDialog.Companion.getDialogFragment().onDismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The same packet again: the server pays once, so this time nothing comes.
        View again = showPacket();
        again.findViewById(R.id.living_red_packet_open).performClick();
        waitFor(() -> again.findViewById(R.id.red_packet_detail_cl).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.red_packet_detail_tv_unluck).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.red_packet_detail_cl_luck).getVisibility());
    }

    @Test
    public void loggedOutStudentIsAskedToLogIn() throws Exception {
        AccountManager.logout();
        View view = showPacket();
        view.findViewById(R.id.living_red_packet_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag("living_login_DIALOG_STK"));
        assertEquals(View.GONE, view.findViewById(R.id.red_packet_detail_cl).getVisibility());
    }
}
