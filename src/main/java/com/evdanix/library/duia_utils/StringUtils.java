/*
 * True for null or zero-length text; spaces alone count as not empty.
 */
package com.evdanix.library.duia_utils;

/** Text checks. */
public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
