package duia.duiaapp.login.base.bus.model.event;

/** Posted when the signed-in user allowed another app to log in with this account. */
public class AuthLoginSuccessEvent {
}
