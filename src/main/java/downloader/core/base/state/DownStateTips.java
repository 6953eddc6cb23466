package downloader.core.base.state;

/** What a download's state reads as on the cache lists. */
public class DownStateTips {

    /** A courseware download's state: -1 or 0 none, 1 running, 2 paused, 5 done. */
    public static String getStateTips(int state) {
        switch (state) {
            case 1:
                return "缓存中";
            case 2:
                return "已暂停";
            case 5:
                return "已缓存";
            default:
                return "未缓存";
        }
    }

    /** A video task's state (DuiaDownManager): 100 waiting, 200 running, 300 paused, 400 and 12 done, 500 and 13 failed. */
    public static String getVideoStateTips(int state) {
        switch (state) {
            case 100:
                return "等待缓存";
            case 200:
                return "缓存中";
            case 300:
                return "已暂停";
            case 400:
            case 12:
                return "已缓存";
            case 500:
            case 13:
                return "缓存失败";
            default:
                return "未缓存";
        }
    }
}
