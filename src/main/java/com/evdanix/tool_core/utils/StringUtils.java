/*
 * Null is treated as empty.
 */
package com.evdanix.tool_core.utils;

/** Null-safe string checks. */
public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEqual(String a, String b) {
        // Two nulls are equal; a null and any string, the empty one included, are not.
        return a == null ? b == null : a.equals(b);
    }
}
