/*
 * String helpers for blank checks, URL encoding and concatenation.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import java.net.URLEncoder;

public class StringUtils2 {
    /**
     * @param str 需要判断是否为不为空的字符串
     * @return true:不为空   false:为空
     */
    public static boolean isNotEmpty(String str) {
        // Whitespace-only counts as empty, so "  " gives false.
        return !(str == null || "".equals(str.trim()));
    }

    /**
     * url编码
     */
    public static String urlEncode(String str) {
        String temp = "";
        try {
            temp = URLEncoder.encode(str, "utf-8");
            // Turns "a b/c:d", encoded as "a+b%2Fc%3Ad", into "a%20b/c:d", keeping slashes and
            // colons readable. Any exception leaves the empty string.
            temp = temp.replaceAll("\\+", "%20");
            temp = temp.replaceAll("%3A", ":").replaceAll("%2F", "/");
        } catch (Exception e) {

        }
        return temp;
    }
    /**
     * @method         将所有的String拼成一个String
     */
    public static String joinStrings(String... src)
    {
        // A null array yields the empty string, and null elements are appended as "null".
        if (src == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String str : src)
        {
            sb.append(str);
        }
        return sb.toString();
    }
}
