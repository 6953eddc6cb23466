package downloader.core.state.util;

/** The words for a download's state: 0 waiting, 1 downloading, 2 paused, 3 failed, 5 done. */
public final class DownStateHelper {

    private DownStateHelper() {
    }

    public static String getStateText(int state) {
        switch (state) {
            case 0:
                return "等待中";
            case 1:
                return "下载中";
            case 2:
                return "已暂停";
            case 3:
                return "下载失败";
            case 5:
                return "已完成";
            default:
                return "未下载";
        }
    }
}
