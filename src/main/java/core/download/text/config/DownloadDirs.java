package core.download.text.config;

import com.evdanix.tool_core.helper.AppContextHelper;

import java.io.File;

/** Where downloaded files go: textbooks under the app's files folder. */
public class DownloadDirs {
    public static final String TEXTBOOK_ROOT = AppContextHelper.getContext().getFilesDir().getAbsolutePath()
            + File.separator + "textbook" + File.separator;
}
