package duia.living.sdk.record.play.playerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import duia.living.sdk.R;
import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.LivingVodActivity;
import start.FromLauncher;

/** A class lesson's recording, played as the chapter page plays it: the live module's player screen plays it with the CC replay kit. */
@RunWith(RobolectricTestRunner.class)
public class DuiaRecordCCKitTest {

    /** How the lesson plays for the student of the class, as the chapter page asks before it plays. */
    public static CourseExtraInfoBean extraInfo(FromLauncher run, int courseId, int classStudentId, int classTypeId) {
        AtomicReference<CourseExtraInfoBean> info = new AtomicReference<>();
        AiClassFrameHelper.getCourseExtraInfo(courseId, classStudentId, classTypeId, new MVPModelCallbacks<CourseExtraInfoBean>() {
            public void onSuccess(CourseExtraInfoBean data) { info.set(data); }
            public void onError(Throwable e) { }
            public void onException(BaseModel<?> model) { }
        });
        run.waitFor(() -> info.get() != null);
        run.drain();
        return info.get();
    }

    @Test
    public void aLessonsRecordingPlaysInThePlayerScreen() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        CourseExtraInfoBean info = extraInfo(run, 3102, 77001, 501);
        AiClassFrameHelper.playCourseRecord(false, 0, 9001, 3102, "会计初级 全程班", "第一章 总论", "会计要素",
                0L, 0L, "501", true, 1, false, "", info, 1, "");
        Activity screen = run.next();
        assertTrue(screen instanceof LivingVodActivity);
        run.waitFor(() -> RecordCCKitControl.INSTANCE.getPlayer().isPlaying());
        assertEquals("live-3102", LVDataTransfer.getInstance().getLvData().liveId);
        assertEquals("rec-3102", LVDataTransfer.getInstance().getLvData().recordId);
        // The recording's outline, as the replay stand-in gives it for the lesson.
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.dg_layout)).getChildCount());
    }
}
