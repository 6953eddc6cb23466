package kit.tools.core;

import com.evdanix.frame.FrameConfig;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** The tools module: the server environment and sharing to WeChat. */
public class ToolsManager {
    private static final ToolsManager INSTANCE = new ToolsManager();
    private final ShareHelper shareHelper = new ShareHelper();

    public static ToolsManager getInstance() {
        return INSTANCE;
    }

    /** "release" for the release servers, else the test servers' name. */
    public String getEnvironment() {
        return FrameConfig.getApiEnv() == 258546 ? "release" : "test";
    }

    public ShareHelper getShareHelper() {
        return shareHelper;
    }

    /** Shares a mock exam to WeChat. */
    public static class ShareHelper {
        public boolean isWXAppInstalled() {
            return ShareSDK.getPlatform(Wechat.NAME).isClientValid();
        }

        /** The mock exam's page as a link to a WeChat friend. */
        public void shareToWeixin(int mockType, int openMockExamId) {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(mockType == 0 ? "模考大赛" : "考试估分");
            params.setWxPath("pages/mock/index?mockType=" + mockType + "&openMockId=" + openMockExamId);
            ShareSDK.getPlatform(Wechat.NAME).share(params);
        }

        /** A picture file to the WeChat moments. */
        public void shareToMoments(String filePath) {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setImageUrl(filePath);
            ShareSDK.getPlatform(WechatMoments.NAME).share(params);
        }
    }
}
