/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share target; no client app is
 * installed here, so none is valid.
 */
package cn.sharesdk.framework;

public class Platform {
    /** A share of a WeChat mini program card (ShareSDK's share type 11). */
    public static final int SHARE_WXMINIPROGRAM = 11;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always false in this stub; ShareSDK reports whether the platform's client app is installed.
     */
    public boolean isClientValid() {
        return false;
    }

    /** What a share sends to the platform. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private android.graphics.Bitmap imageData;
        private String wxPath;
        private String wxUserName;
        private int shareType;
        private int wxMiniProgramType;

        public void setTitle(String title) { this.title = title; }
        public String getTitle() { return title; }
        public void setText(String text) { this.text = text; }
        public String getText() { return text; }
        public void setUrl(String url) { this.url = url; }
        public String getUrl() { return url; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImageUrl() { return imageUrl; }
        public void setImageData(android.graphics.Bitmap imageData) { this.imageData = imageData; }
        public android.graphics.Bitmap getImageData() { return imageData; }
        public void setWxPath(String wxPath) { this.wxPath = wxPath; }
        public String getWxPath() { return wxPath; }
        public void setWxUserName(String wxUserName) { this.wxUserName = wxUserName; }
        public String getWxUserName() { return wxUserName; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public int getShareType() { return shareType; }
        public void setWxMiniProgramType(int wxMiniProgramType) { this.wxMiniProgramType = wxMiniProgramType; }
        public int getWxMiniProgramType() { return wxMiniProgramType; }
    }

    private PlatformActionListener listener;

    private final PlatformDb db = new PlatformDb();

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /** No client, so the authorization is cancelled. */
    public void showUser(String account) {
        // Authorization always ends in onCancel here, while ShareSDK can authorize and then call
        // onComplete.
        if (listener != null) {
            listener.onCancel(this, 8);
        }
    }

    /** No client, so the share fails. */
    public void share(ShareParams params) {
        // Every share fails with onError here, while ShareSDK can send it and call onComplete.
        if (listener != null) {
            listener.onError(this, 9, new IllegalStateException(name + " client not installed"));
        }
    }
}
