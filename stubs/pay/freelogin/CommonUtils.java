/*
 * Stand-in for the payment SDK's CommonUtils (pay.freelogin): string checks it offers its hosts.
 */
package pay.freelogin;

public class CommonUtils {
    /** True when the text is neither null, empty nor "null". */
    public static boolean checkString(String text) {
        return text != null && !text.trim().isEmpty() && !"null".equals(text);
    }
}
