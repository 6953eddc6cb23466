/*
 * Hashes the UTF-8 bytes of text with MD5 and writes the 16 digest bytes as 32 lower-case hex
 * digits.
 */
package com.example.duia.olqbank.utils;

import java.security.MessageDigest;

/** The MD5 of a text (UTF-8), as 32 lower-case hex digits. */
public class Md5Util {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0 to 255, so byte -1 prints as ff, and %02x pads 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
