/*
 * Exercises two DAOs of the video module against the app's database. UploadBeanDao stores watched
 * lectures, and ChapterLectureDao stores a course's chapter lectures. The watch test counts rows
 * relative to what was already stored, so earlier rows cannot break it.
 */
package com.evdanix.video.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The video module's records: watched lectures and a course's chapter lectures. */
@RunWith(RobolectricTestRunner.class)
public class VideoDbTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a watch record for user 7 with one fixed watch date and a title made from the lecture
     * id.
     */
    private static UploadBean watched(long lectureId, int courseId, long updateTime) {
        UploadBean bean = new UploadBean();
        bean.setUserId(7);
        bean.setLectureId(lectureId);
        bean.setCourseId(courseId);
        bean.setUpdateTime(updateTime);
        bean.setWatchDate("2026-12-16");
        bean.setTitle("lecture " + lectureId);
        return bean;
    }

    @Test
    public void watchedLecturesKeepTheirFirstDateAndTheLastOneComesFirst() {
        UploadBeanDao dao = UploadBeanDao.getInstance();
        int before = dao.findall(context);
        dao.add(context, watched(11, 3, 100));
        dao.add(context, watched(12, 3, 200));
        dao.add(context, watched(13, 4, 300));
        // Lecture 11 is added again with update time 400 and another date. The count grows by
        // three, not four, and the first date stays. Lecture 11 then comes before lecture 12 (200)
        // as course 3's last one, so the new update time was kept.
        UploadBean again = watched(11, 3, 400);
        again.setWatchDate("2026-12-17");
        dao.add(context, again);
        assertEquals(before + 3, dao.findall(context));
        assertEquals("2026-12-16", dao.findUploadBeanByLectureId(11, 7, context).getWatchDate());
        assertEquals(11, dao.findLastOneByCourseId(context, Arrays.asList(3), 7).getLectureId());
        // Course 3 holds lectures 11 and 12, and all three lectures keep the first date, so that
        // day's count for user 7 is 3.
        assertEquals(2, dao.findAllUploadBean(context, Collections.singletonList(3), 7).size());
        assertEquals(3, dao.getWatchTodayVideoNum(context, "2026-12-16", 7));
    }

    @Test
    public void chaptersAreSavedOnlyForAStoredUser() {
        ChaptersLecture lecture = new ChaptersLecture();
        lecture.setId(5L);
        lecture.setChapterName("chapter one");
        ChapterLectureDao dao = ChapterLectureDao.getInstence();
        dao.saveDataByCousrseId(context, Collections.singletonList(lecture), 9);
        // With no stored video user the save leaves nothing to find by id 5.
        assertNull(dao.getChapterLectureById(context, 5));

        UserVideoInfo user = new UserVideoInfo();
        user.setId(1L);
        user.setCourseId(9);
        UserVideoInfoDao.getInstence().setUser(context, user);
        // Once a user with course 9 is stored, the same save keeps the lecture, and marking id 5
        // finished shows in the course's list.
        dao.saveDataByCousrseId(context, Collections.singletonList(lecture), 9);
        dao.setDownFinishedById(context, 5);
        assertEquals(true, dao.getDataByCourseId(context, 9).get(0).getIsDownloadFinish());
    }
}
