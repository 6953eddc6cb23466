// Stands in for the liveness SDK's upload callback (internal.liveness.sdk.core.network.UploadCallback).
package internal.liveness.sdk.core.network;

public interface UploadCallback {
    void onFailure(int code, byte[] response);

    void onSuccess(String response);
}
