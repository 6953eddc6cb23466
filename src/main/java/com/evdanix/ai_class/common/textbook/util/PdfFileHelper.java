package com.evdanix.ai_class.common.textbook.util;

import com.evdanix.tool_core.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The reader's files: a downloaded file and the copy of it that the reader opens. */
public final class PdfFileHelper {

    private PdfFileHelper() {
    }

    /** Where the readable copy of the downloaded file is kept (the app's courseware folder). */
    public static String getUnpackedPath(String filePath) {
        return FileUtils.getLocalPath(filePath);
    }

    /** Makes the readable copy of the downloaded file. */
    public static void unpack(String filePath) {
        File target = new File(getUnpackedPath(filePath));
        target.getParentFile().mkdirs();
        try {
            Files.copy(new File(filePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            target.delete();
        }
    }

    /** The file's bytes, null when it can't be read. */
    public static byte[] readBytes(File file) {
        return FileUtils.readBytes(file);
    }
}
