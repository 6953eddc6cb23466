/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share target; no client app is
 * installed here, so none is valid, nothing is shared and no account is authorized.
 */
package cn.sharesdk.framework;

public class Platform {
    private final String name;
    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    /** What a share sends: title, text, link, image and, for a mini program, its path. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private android.graphics.Bitmap imageData;
        private String wxPath;
        private String wxUserName;
        private int shareType;
        private int wxMiniProgramType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(android.graphics.Bitmap imageData) {
            this.imageData = imageData;
        }

        public String getWxPath() {
            return wxPath;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }
    }

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return false;
    }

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
        if (listener != null) {
            listener.onCancel(this, 8);
        }
    }

    /** No client, so the share fails. */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, 9, new IllegalStateException(name + " client not installed"));
        }
    }
}
