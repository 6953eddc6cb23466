package duia.duiaapp.login.business.account.session.event;

/** Posted when the login ends; the login's screens still open close on it. */
public class LoginFinishEvent {
}
