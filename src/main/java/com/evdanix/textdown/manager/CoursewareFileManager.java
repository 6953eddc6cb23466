package com.evdanix.textdown.manager;

import com.evdanix.tool_core.helper.ApplicationHelper;

import java.io.File;

/** Where courseware files are kept: the app's files/courseware folder. */
public class CoursewareFileManager {
    private static CoursewareFileManager instance;

    public static synchronized CoursewareFileManager getInstance() {
        if (instance == null) instance = new CoursewareFileManager();
        return instance;
    }

    public File getDir() {
        File dir = new File(ApplicationHelper.getApplication().getFilesDir(), "courseware");
        dir.mkdirs();
        return dir;
    }

    /** The file at the path, or null when it is not there. */
    public File findFile(String path) {
        if (path == null) return null;
        File file = new File(path);
        return file.isFile() ? file : null;
    }
}
