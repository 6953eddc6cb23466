package duia.living.sdk.core.utils;

/** The live module's small checks. */
public class ToolUtils {
    public static boolean NonNull(Object object) {
        return object != null;
    }
}
