// Stands in for the liveness SDK's uploader to its vendor's server: that server can't be had, so each upload is answered as a failed connection (code -1).
package internal.liveness.sdk.core.network;

public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void upload(String appKey, String host, String bizToken, int type, byte[] data, UploadCallback callback) {
        callback.onFailure(-1, "no connection".getBytes());
    }
}
