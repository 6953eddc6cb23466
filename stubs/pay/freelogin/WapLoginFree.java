/*
 * Stand-in for the payment SDK's WapLoginFree (pay.freelogin): the app type a wap page is opened
 * for.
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
}
