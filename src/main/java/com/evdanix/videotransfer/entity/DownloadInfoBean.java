/*
 * Snapshot of a download task's id, lengths, name and state, copied once by of; later changes to
 * the task do not show in it.
 */
package com.evdanix.videotransfer.entity;

import com.evdanix.textdown.DownTaskEntity;

/** A video being downloaded: its id, its state (0 waiting, 1 downloading, 2 paused, 3 failed, 5 done) and lengths. */
public class DownloadInfoBean {
    private String videoId;
    private int stateInte;
    private long readLength;
    private long countLength;
    private String fileName;

    public static DownloadInfoBean of(DownTaskEntity task) {
        DownloadInfoBean bean = new DownloadInfoBean();
        bean.videoId = task.getResourceId();
        bean.readLength = task.getReadLength();
        bean.countLength = task.getCountLength();
        bean.fileName = task.getTaskName();
        // Maps task codes to display states: 200 to 1, 300 to 2, 500 to 3 and 400 to 5, while 100
        // or any other code falls to 0, waiting.
        switch (task.getStatus()) {
            case 200: bean.stateInte = 1; break;
            case 300: bean.stateInte = 2; break;
            case 500: bean.stateInte = 3; break;
            case 400: bean.stateInte = 5; break;
            default: bean.stateInte = 0;
        }
        return bean;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getStateInte() {
        return stateInte;
    }

    public long getReadLength() {
        return readLength;
    }

    public String getFileName() {
        return fileName;
    }

    public long getCountLength() {
        return countLength;
    }
}
