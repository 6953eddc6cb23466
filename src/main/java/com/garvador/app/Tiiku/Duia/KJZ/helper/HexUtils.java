/*
 * Turns each byte into two hex digits, high half first, so 0x3A gives "3a" and -1 gives "ff".
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

/** Bytes written as lower-case hex. */
public class HexUtils {
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
