package duia.duiaapp.login.ui.userlogin.register.model;

/** The reply to a request for a verification code. */
public class RegisterResult {
    private String phone;
    private int sendType;

    public String getPhone() {
        return phone;
    }

    public int getSendType() {
        return sendType;
    }
}
