/*
 * Collects sign-in inputs in plain mutable fields: each setter stores its argument as given, with
 * no check and with null allowed, and only the account and phone have getters to read back.
 */
package duia.duiaapp.login.ui.userlogin.login.store;

/** What the login screens took in while signing in: account, phone, password, token, flags. */
public class UserLoginStore {
    private String account;
    private String userName;
    private String phone;
    private String password;
    private String token;
    /**
     * Both int fields read as 0 until their setters run, since Java starts int fields at zero.
     */
    private int studentType;
    private int vipFlag;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStudentType(int studentType) {
        this.studentType = studentType;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }
}
