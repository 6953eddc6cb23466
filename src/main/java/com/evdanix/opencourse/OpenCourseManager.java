package com.evdanix.opencourse;

import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.tool_core.entity.OpenClassesEntity;

/**
 * The open-course module's link to the app: what it does to play, replay or share an open class.
 * The app may set its own callback; until then the class module's player plays the classes.
 */
public final class OpenCourseManager {

    /** The app's side of the open-course screens. */
    public interface Callback {
        void toLive(OpenClassesEntity openClass);

        void toPlayback(OpenClassesEntity openClass);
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
