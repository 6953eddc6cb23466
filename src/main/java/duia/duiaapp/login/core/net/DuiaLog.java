/*
 * Writes log lines to Android logcat through the outer methods and to the com.tencent.mars.xlog
 * logger through XLog. Both are gated by the shared static level, and both split messages over
 * 4000 bytes. A message reaches only one destination per call, so the HTTP loggers call both.
 */
package duia.duiaapp.login.core.net;

import android.util.Log;

import duia.duiaapp.login.core.helper.BuildEnv;

public class DuiaLog {
    /**
     * Compared against android.util.Log priorities; with 9 set by the static block, DEBUG (3),
     * INFO (4) and ERROR (6) all pass.
     */
    private static int level = 0;

    static {
        if (BuildEnv.isDebuggable()) {
            level = 9;
        } else {
            level = 9;
        }
    }

    public static void debug(String tag, String msg) {
        if (level >= Log.DEBUG) printChunked(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        if (level >= Log.INFO) printChunked(Log.INFO, tag, msg);
    }

    public static void error(String tag, String msg) {
        if (level >= Log.ERROR) {
            printChunked(Log.ERROR, tag, msg);
        }
    }

    /**
     * Splits long messages into pieces of at most 4000 bytes, ending on character boundaries, because
     * logcat cuts long lines; for example, 9000 ASCII bytes print as 4000, 4000 and 1000. A null
     * message logs a placeholder instead.
     */
    private static void printChunked(int priority, String tag, String msg) {
        if (msg == null) msg = "log message is null";
        // getBytes uses the default charset, UTF-8 on Android, which the continuation-byte check
        // below relies on.
        byte[] bytes = msg.getBytes();
        int len = bytes.length, i = 0;
        if (len <= 4000) Log.println(priority, tag, msg);
        else while (i < len) {
            // Backing off while the byte at the cut matches 10xxxxxx avoids splitting a character:
            // if a three-byte character starts at byte 3999, the first chunk is 3999 bytes and the
            // character opens the next chunk.
            int chunkSize = Math.min(len - i, 4000);
            while (i + chunkSize < len && (bytes[i + chunkSize] & 0xC0) == 0x80) chunkSize--;
            Log.println(priority, tag, new String(bytes, i, chunkSize));
            i += chunkSize;
        }
    }

    /**
     * Repeats the outer chunking, but sends each piece to com.tencent.mars.xlog.Log instead of
     * logcat.
     */
    public static class XLog {
        public static void info(String tag, String msg) {
            if (level >= Log.INFO) printChunked(Log.INFO, tag, msg);
        }


        public static void logDefault(String msg){
            // Resolves to XLog.error, the nearer declaration, so default messages go only to xlog,
            // tagged DUIA_LOG at error priority.
            error("DUIA_LOG", msg);
        }

        public static void error(String tag, String msg) {
            if (level >= Log.ERROR) {
                printChunked(Log.ERROR, tag, msg);
            }
        }

        private static void printChunked(int priority, String tag, String msg) {
            if (msg == null) msg = "log message is null";
            byte[] bytes = msg.getBytes();
            int len = bytes.length, i = 0;
            if (len <= 4000) dispatchToXlog(priority, tag, msg);
            else while (i < len) {
                int chunkSize = Math.min(len - i, 4000);
                while (i + chunkSize < len && (bytes[i + chunkSize] & 0xC0) == 0x80) chunkSize--;
                dispatchToXlog(priority, tag, new String(bytes, i, chunkSize));
                i += chunkSize;
            }
        }

        /**
         * Maps each android.util.Log priority to the matching xlog method; any other value falls
         * back to info.
         */
        private static void dispatchToXlog(int priority, String tag, String msg) {
            switch (priority) {
                case Log.VERBOSE:
                    com.tencent.mars.xlog.Log.v(tag, msg);
                    return;
                case Log.DEBUG:
                    com.tencent.mars.xlog.Log.d(tag, msg);
                    return;
                case Log.INFO:
                    com.tencent.mars.xlog.Log.i(tag, msg);
                    return;
                case Log.WARN:
                    com.tencent.mars.xlog.Log.w(tag, msg);
                    return;
                case Log.ERROR:
                    com.tencent.mars.xlog.Log.e(tag, msg);
                    return;
                default:
                    com.tencent.mars.xlog.Log.i(tag, msg);
                    return;
            }
        }
    }

}
