package duia.duiaapp.login.core.constant;

/** Values the login screens share. */
public class LoginConstants {
    /**
     * The one-tap login's pre-fetch answer (JSON: the masked number, the carrier's protocol name
     * and url), set when the carrier answered; "" before.
     */
    public static String onekeySYResult = "";
}
