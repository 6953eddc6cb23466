package duia.living.sdk.record.play.playerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ui.aiclass.view.ChapterFragmentNew;
import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseRightFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import duia.living.sdk.R;
import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.LivingVodActivity;
import duia.living.sdk.core.view.control.record.RecordControlView;
import start.FromLauncher;

/** A class lesson's recording, tapped on its chapter page: the live module's player screen plays it with the CC replay kit. */
@RunWith(RobolectricTestRunner.class)
public class DuiaRecordCCKitTest {

    /** From the launcher as user 501: courses tab › 我的班级 › special class 9001, a tap on a lesson of its first chapter. */
    public static FromLauncher tapLesson(int row) throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        AQbankCourseRightFragmentTest.myClasses(run).getChildAt(1).performClick();
        lessons(run, (FragmentActivity) run.next(), row).getChildAt(row).performClick();
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        return run;
    }

    /** The lessons of the special class page's first chapter, laid out once they are more than row. */
    public static RecyclerView lessons(FromLauncher run, FragmentActivity special, int row) {
        RecyclerView[] lessons = new RecyclerView[1];
        run.waitFor(() -> {
            for (Fragment page : special.getSupportFragmentManager().getFragments()) {
                for (Fragment chapter : page.getChildFragmentManager().getFragments()) {
                    if (lessons[0] == null && chapter instanceof ChapterFragmentNew && chapter.getView() != null) {
                        lessons[0] = chapter.getView().findViewById(com.evdanix.ai_class.R.id.recycle_view);
                    }
                }
            }
            if (lessons[0] != null) {
                lessons[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                lessons[0].layout(0, 0, 480, 1600);
            }
            return lessons[0] != null && lessons[0].getChildCount() > row;
        });
        return lessons[0];
    }

    @Test
    public void aLessonsRecordingPlaysInThePlayerScreen() throws Exception {
        // 会计要素 (3102), a live lesson that has ended, plays its recording.
        FromLauncher run = tapLesson(1);
        Activity screen = run.next();
        assertTrue(screen instanceof LivingVodActivity);
        run.waitFor(() -> RecordCCKitControl.INSTANCE.getPlayer().isPlaying());
        assertEquals("live-3102", LVDataTransfer.getInstance().getLvData().liveId);
        assertEquals("rec-3102", LVDataTransfer.getInstance().getLvData().recordId);
        // The recording's outline, as the replay stand-in gives it for the lesson.
        run.waitFor(() -> ((LinearLayout) screen.findViewById(R.id.dg_layout)).getChildCount() == 2);
    }

    @Test
    public void chatPassedBySeekingWhilePausedShowsOnceItPlays() throws Exception {
        FromLauncher run = tapLesson(1);
        Activity screen = run.next();
        RecordControlView control = find(screen.getWindow().getDecorView(), RecordControlView.class);
        RecordViewBuilder.ChatMessageView chat = find(screen.getWindow().getDecorView(), RecordViewBuilder.ChatMessageView.class);
        run.waitFor(() -> "play".equals(control.getCurrentPlayState()));
        control.getPlayStateView().performClick();
        // Dragged past the teacher's greeting at 5 s, then played again.
        control.getSeekBar().setProgress(10000);
        shadowOf(control.getSeekBar()).getOnSeekBarChangeListener().onStopTrackingTouch(control.getSeekBar());
        control.getPlayStateView().performClick();
        run.waitFor(() -> chat.getViewManager().getShownTexts().stream().anyMatch(text -> text.contains("同学们好")));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
