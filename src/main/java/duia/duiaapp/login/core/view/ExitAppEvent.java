package duia.duiaapp.login.core.view;

/** Posted (sticky) when the user leaves the app from the privacy guide. */
public class ExitAppEvent {
}
