package com.evdanix.opencourse;

import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.opencourse.other.ShareHelper;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ApplicationHelper;

/**
 * The open-course module's link to the app: what it does to play, replay or share an open class.
 * The app may set its own callback; until then the class module's player plays the classes, a
 * share goes out as the local broadcast "<package>.opencourse.share", and there is no consult.
 */
public final class OpenCourseManager {

    /** The app's side of the open-course screens. */
    public interface Callback {
        void toLive(OpenClassesEntity openClass);

        void toPlayback(OpenClassesEntity openClass);

        void share(OpenClassesEntity openClass);

        void playReplay(OpenClassesEntity openClass);

        /** Whether the lists show a consult or share icon in their title bar. */
        boolean isShowTitleRight();

        boolean hasConsult(long skuId);

        void openConsult();

        /** "1" or "2": the consult service whose unread count the red dot shows. */
        String getConsultType();

        int getUnreadCount();

        int getOtherUnreadCount();
    }

    private static final OpenCourseManager INSTANCE = new OpenCourseManager();

    private Callback callback = new Callback() {
        @Override
        public void toLive(OpenClassesEntity openClass) {
            AiClassFrameHelper.playOciLiving(openClass);
        }

        @Override
        public void toPlayback(OpenClassesEntity openClass) {
            AiClassFrameHelper.playOciRecord(openClass);
        }

        @Override
        public void share(OpenClassesEntity openClass) {
            ShareHelper.share(ApplicationHelper.getContext(), openClass);
        }

        @Override
        public void playReplay(OpenClassesEntity openClass) {
            AiClassFrameHelper.playOciRecord(openClass);
        }

        @Override
        public boolean isShowTitleRight() {
            return false;
        }

        @Override
        public boolean hasConsult(long skuId) {
            return false;
        }

        @Override
        public void openConsult() {
        }

        @Override
        public String getConsultType() {
            return "1";
        }

        @Override
        public int getUnreadCount() {
            return 0;
        }

        @Override
        public int getOtherUnreadCount() {
            return 0;
        }
    };

    private OpenCourseManager() {
    }

    public static OpenCourseManager getInstance() {
        return INSTANCE;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
