package duia.living.sdk.record.play.playerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import duia.living.sdk.R;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import server.StubServer;

/** A recorded lesson played by the CC replay kit, driven the way a replay screen drives it. */
@RunWith(RobolectricTestRunner.class)
public class DuiaRecordCCKitTest {

    /** A replay screen: builds the views, binds the kit to them and starts playing. */
    public static class Replay extends DActivity {
        final DuiaRecordCCKit kit = new DuiaRecordCCKit();
        RecordViewBuilder views;

        public int getCreateViewLayoutId() { return R.layout.lv_layout_record_ccppt; }
        public void initDataBeforeView() { }
        public void findView(View inflatedView, Bundle savedInstanceState) { }
        public void initView(View inflatedView, Bundle savedInstanceState) {
            views = new RecordViewBuilder(this);
            ((ViewGroup) inflatedView).addView(views.getRoot());
        }
        public void initListener() { }
        public void initDataAfterView() {
            RecordCCKitControl.INSTANCE.setRecordActivity(this);
            kit.init();
            kit.bind(views, new RecordDataBuilder());
            kit.startPlay();
        }
        @Override protected void onResume() { super.onResume(); kit.onResume(); }
        @Override protected void onPause() { kit.onPause(); super.onPause(); }
        @Override protected void onDestroy() { kit.onDestroy(); super.onDestroy(); }
    }

    private ActivityController<Replay> controller;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        LivingVodBean lesson = new LivingVodBean();
        lesson.liveId = "live-31";
        lesson.recordId = "rec-31";
        lesson.title = "第一章回放";
        LVDataTransfer.getInstance().setLvData(lesson);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        AccountManager.logout();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    @Test
    public void loggedInViewerWatchesTheLessonWithItsOutlineAndChat() throws Exception {
        AccountManager.login(7031, "学员甲", "", Collections.emptySet());
        controller = Robolectric.buildActivity(Replay.class).setup();
        RecordViewBuilder views = controller.get().views;
        waitFor(() -> views.getRoot().getViewStatus() == duia.living.sdk.core.widget.LvRootStateLayout.STATUS_CONTENT);
        assertEquals("100", views.tv_online_count.getText().toString());
        LinearLayout outline = views.getDGView().findViewById(R.id.dg_layout);
        assertEquals(2, outline.getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        String shown = views.getControlView().get_l_CurrentOrSumTimeView().getText().toString();
        assertTrue(shown, shown.matches("00:0[4-6] / 10:00"));
        // Only the student's line so far: the red packet's line is left out, the teacher's comes at 0:30.
        assertEquals(Arrays.asList("学员甲: 老师好"), views.getDuiaChatMessageView().getViewManager().getShownTexts());
        assertEquals(Arrays.asList("学员甲: 老师好"), views.getDuiaChatMessageView().getViewManager().danmuControl.getShown());

        views.getControlView().getPlayStateView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(RecordCCKitControl.INSTANCE.getPlayer().isPlaying());
        assertEquals(shown, views.getControlView().get_l_CurrentOrSumTimeView().getText().toString());
    }

    @Test
    public void loggedOutViewerIsToldItFailedAndTheScreenCloses() throws Exception {
        controller = Robolectric.buildActivity(Replay.class).setup();
        waitFor(() -> controller.get().isFinishing());
        assertEquals("播放失败,请重新进入", ShadowToast.getTextOfLatestToast());
    }
}
