package com.evdanix.duiadown;

import com.evdanix.textdown.DownTaskEntity;

import java.io.File;

/** What other modules ask of the downloads, through OfflineFrameHelper. */
public class DuiaDownHelper {

    /**
     * The file of a lesson's sound (type 30) downloaded for the CC video id, which the
     * add-to-cache screen keeps as the task's videoUrl; "" when there is none.
     */
    public static String getAudioFilePathByCCId(String videoId) {
        for (DownTaskEntity task : DuiaDownData.getDownTasks().values()) {
            if (task.getType() == 30 && (task.getStatus() == 400 || task.getStatus() == 12)
                    && videoId != null && videoId.equals(task.getVideoUrl())
                    && task.getFilePath() != null && new File(task.getFilePath()).exists()) {
                return task.getFilePath();
            }
        }
        return "";
    }
}
