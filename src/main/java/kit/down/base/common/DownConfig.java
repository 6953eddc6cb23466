package kit.down.base.common;

import com.evdanix.tool_core.helper.AppContextHelper;

/**
 * The download settings: mobile network allowed (1) or not (-1), start by itself (1) or not (-1),
 * the wait before a network-change notice, how many tasks are cached, and where files go
 * (mode 2 the app's storage, 3 the SD card; downDir ends with a separator).
 */
public class DownConfig {
    public static int net234G = -1;
    public static int autoFlag = 1;
    public static long delayMillis = 1000;
    public static int cacheSize;
    public static int mode = 2;
    public static String downDir = AppContextHelper.getContext().getFilesDir() + "/duialiving/";
}
