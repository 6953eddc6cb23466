package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

import com.evdanix.textdown.DownTaskEntity;

/** A download of a class's lesson as the downloading list shows it: the lesson's name (the task's subject). */
public class ClassDowningBean {
    private final String fileName;
    private final String title;
    private final int status;
    private final long readLength;
    private final long countLength;

    public ClassDowningBean(DownTaskEntity task) {
        fileName = task.getFileName();
        title = task.getSubject() != null ? task.getSubject() : task.getFileName();
        status = task.getStatus();
        readLength = task.getReadLength();
        countLength = task.getCountLength();
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    /** How much is fetched, in percent. */
    public int getProgress() {
        return countLength <= 0 ? 0 : (int) (readLength * 100 / countLength);
    }
}
