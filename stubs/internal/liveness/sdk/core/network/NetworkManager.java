// Stands in for the liveness SDK's uploader to its vendor's server: that server can't be had, so each upload is kept and answered as a failed connection (code -1).
package internal.liveness.sdk.core.network;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    /** Each upload tried, as its biz token. */
    public final List<String> uploads = new ArrayList<>();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void upload(String appKey, String host, String bizToken, int type, byte[] data, UploadCallback callback) {
        uploads.add(bizToken);
        callback.onFailure(-1, "no connection".getBytes());
    }
}
