package com.evdanix.ai_class.biz.textbook.util;

import java.io.File;

/** Files of downloaded textbooks: the part file of an unfinished download, and deleting both. */
public class TextbookFileUtils {
    public static String getUnfinishedPath(String savePath) {
        return savePath + ".tmp";
    }

    public static void deleteFiles(String savePath) {
        if (savePath == null) return;
        new File(savePath).delete();
        new File(getUnfinishedPath(savePath)).delete();
    }
}
