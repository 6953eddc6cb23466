package duia.duiaapp.login.core.view;

/** Posted (sticky) when the user agreed to the privacy policy. */
public class PrivacyAgreeEvent {
}
