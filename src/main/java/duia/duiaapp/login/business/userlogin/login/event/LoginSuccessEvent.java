package duia.duiaapp.login.business.userlogin.login.event;

/** Posted when a login screen signed the user in; the other login screens close on it. */
public class LoginSuccessEvent {
}
