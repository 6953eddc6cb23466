/*
 * Computes an MD5 digest and returns it as a hex string through HexUtils, either from raw bytes or
 * from a string's UTF-8 bytes.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Helper {
    public static String hashString(String content) {
        String md5 = null;
        // Null or blank input, such as "   ", returns null instead of a hash.
        if (content != null && content.trim().length() >= 1) {
            try {
                md5 = hashBytes(content.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return md5;
    }

    public static String hashBytes(byte[] content) {
        String md5 = null;
        try {
            // Any failure, such as MD5 being unavailable, is rethrown as an unchecked
            // RuntimeException.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] results = md.digest(content);
            md5 = HexUtils.toHexString(results);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        return md5;
    }
}
