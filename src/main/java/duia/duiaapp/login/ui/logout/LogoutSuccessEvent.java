package duia.duiaapp.login.ui.logout;

/** Posted when the account was cancelled. */
public class LogoutSuccessEvent {
}
