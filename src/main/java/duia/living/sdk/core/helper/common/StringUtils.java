package duia.living.sdk.core.helper.common;

/** The live module's text helpers. */
public class StringUtils {
    /** The text, or "" for none. */
    public static String subStrNull(String text) {
        return text == null ? "" : text;
    }
}
