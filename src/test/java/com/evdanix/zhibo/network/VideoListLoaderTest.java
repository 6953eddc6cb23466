/*
 * Loads a SKU's live lists from the stub server through VideoListLoader, for today and for the
 * recent week, and compares their titles. LiveManager.init picks the SKU before each load.
 */
package com.evdanix.zhibo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.live.LiveManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** The live lists of a SKU from the live server. */
@RunWith(RobolectricTestRunner.class)
public class VideoListLoaderTest {

    /**
     * Runs one load and returns the titles in the order the observer received them. The answer
     * comes asynchronously, so the loop idles the main looper and sleeps 20 ms, up to 250 rounds
     * or about five seconds, and fails if no answer came.
     */
    private List<String> load(boolean today) throws Exception {
        List<String> titles = new ArrayList<>();
        // A one-element array lets the anonymous observer set a flag that the loop reads.
        boolean[] done = {false};
        BaseObserver<List<VideoList>> observer = new BaseObserver<List<VideoList>>() {
            @Override
            public void onSuccess(List<VideoList> videos) {
                for (VideoList video : videos) {
                    titles.add(video.getTitle());
                }
                done[0] = true;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        if (today) {
            VideoListLoader.loadLiveDefault(app, null, observer);
        } else {
            VideoListLoader.loadRecentWeek(app, null, observer);
        }
        for (int i = 0; i < 250 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", done[0]);
        return titles;
    }

    @Test
    public void theSkusLivesOfTodayAndOfTheWeekLoad() throws Exception {
        StubServer.start();
        // The third argument chooses the SKU: SKU 1 has two lives in each list, while SKU 9, used
        // below, has none.
        LiveManager.init(RuntimeEnvironment.getApplication(), "release", 1, 2);
        assertEquals(List.of("今日直播 会计基础", "今日直播 电算化"), load(true));
        assertEquals(List.of("近期直播 会计基础", "近期直播 电算化"), load(false));
        // A SKU without lives gets empty lists.
        LiveManager.init(RuntimeEnvironment.getApplication(), "release", 9, 2);
        assertEquals(List.of(), load(true));
    }
}
