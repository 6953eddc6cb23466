/*
 * Stand-in for the payment SDK's WapLoginFree (pay.freelogin): the app type a wap page is opened
 * for, and the page's parameters (sku, user, commodity, activity).
 */
package pay.freelogin;

public class WapLoginFree {
    private int appType;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    private final java.util.Map<String, String> params = new java.util.LinkedHashMap<>();

    /** The page's parameters in the order they were set. */
    public java.util.Map<String, String> getParams() {
        return params;
    }

    public void setSku(String sku) {
        params.put("sku", sku);
    }

    public void setUid(String uid) {
        params.put("uid", uid);
    }

    public void setType(String type) {
        params.put("type", type);
    }

    public void setActId(String actId) {
        params.put("actId", actId);
    }

    public void setComId(String comId) {
        params.put("comId", comId);
    }

    public void setGetType(String getType) {
        params.put("getType", getType);
    }

    public void setGetTypeValue(String getTypeValue) {
        params.put("getTypeValue", getTypeValue);
    }

    public void setExtType(int extType) {
        params.put("extType", String.valueOf(extType));
    }
}
