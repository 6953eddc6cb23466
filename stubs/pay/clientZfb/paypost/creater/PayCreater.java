/*
 * Stand-in for the payment SDK's PayCreater (pay.clientZfb.paypost.creater): holds the app type
 * and the host's callback that reports the wap user and how an order ended. Nothing is paid
 * through it: no order is opened, so none succeeds.
 */
package pay.clientZfb.paypost.creater;

public class PayCreater {

    public static class WapUserInfo {
        private final String psw;
        private final String deviceId;

        public WapUserInfo(String psw, String deviceId) {
            this.psw = psw;
            this.deviceId = deviceId;
        }

        public String getPsw() {
            return psw;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }

    /** The host app's side: who the wap user is, and how an order ended. */
    public interface CallBack {
        WapUserInfo getWapUserInfo();

        default void paySuccess(String orderId) {
        }

        default void payFail(String orderId) {
        }

        default void payBookSuccess(String orderId) {
        }

        default void payBookFail(String orderId) {
        }
    }

    private static final PayCreater INSTANCE = new PayCreater();

    public int appType;
    private String orderId = "";
    private boolean bookPay;
    public CallBack callBack = new CallBack() {
        @Override
        public WapUserInfo getWapUserInfo() {
            return new WapUserInfo("", "");
        }
    };

    public static PayCreater getInstance() {
        return INSTANCE;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /** The order last opened through the SDK; none here, so "". */
    public String getOrderId() {
        return orderId;
    }

    public boolean isBookPay() {
        return bookPay;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
