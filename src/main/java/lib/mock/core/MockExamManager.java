package lib.mock.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdanix.mock.view.MockExamActivity;
import com.evdanix.mock.view.OpenTextActivity;

/**
 * The mock exams' module as an open mock exam's screen uses it: its list page, and the host's
 * live class, playback and courseware. Without a host service the live player is the stand-in's:
 * the calls are kept as the last one asked for.
 */
public class MockExamManager {
    private static MockExamManager instance;
    private MockService service = new DefaultService();

    public static synchronized MockExamManager getInstance() {
        if (instance == null) instance = new MockExamManager();
        return instance;
    }

    /** The mock exams of a type for a SKU. */
    public void openMockExam(Context context, int mockType, int skuId) {
        context.startActivity(new Intent(context, MockExamActivity.class)
                .putExtra("skuId", skuId).putExtra("mockType", mockType));
    }

    public MockService getService() {
        return service;
    }

    public void setService(MockService service) {
        this.service = service;
    }

    /** What the host does for a mock exam's live class. */
    public interface MockService {
        void startLive(String startTime, String endTime, int courseId, long id, int type, String ccRoomId,
                       String playPass, String genseeId, String name, int authorityUserId, String teacherName,
                       String liveRoomSignature, int talkType, int redpackNotice, int skuId);

        void startPlayback(String startTime, String endTime, int courseId, long id, int type, String ccRoomId,
                           String videoId, String ccLiveId, String playPass, String genseeId, String name,
                           int authorityUserId, String teacherName, String liveRoomSignature, int skuId);

        void refresh();

        void openCoursewareFile(String filePath, int classId, long id, String name, String title);
    }

    static class DefaultService implements MockService {
        String last;

        @Override
        public void startLive(String startTime, String endTime, int courseId, long id, int type, String ccRoomId,
                              String playPass, String genseeId, String name, int authorityUserId, String teacherName,
                              String liveRoomSignature, int talkType, int redpackNotice, int skuId) {
            last = "live:" + id + ":" + (type == 1 ? ccRoomId : genseeId);
            Log.i("MockExamManager", last);
        }

        @Override
        public void startPlayback(String startTime, String endTime, int courseId, long id, int type, String ccRoomId,
                                  String videoId, String ccLiveId, String playPass, String genseeId, String name,
                                  int authorityUserId, String teacherName, String liveRoomSignature, int skuId) {
            last = "playback:" + id + ":" + (type == 1 ? videoId : genseeId);
            Log.i("MockExamManager", last);
        }

        @Override
        public void refresh() {
        }

        /** An outdated courseware file is kept beside the new one, as the courseware manager does. */
        @Override
        public void openCoursewareFile(String filePath, int classId, long id, String name, String title) {
            MockManager.getInstance().getCoursewareManager().cacheCourseWare(filePath, classId, id, name, title);
        }
    }
}
