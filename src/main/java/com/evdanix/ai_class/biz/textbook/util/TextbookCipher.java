package com.evdanix.ai_class.biz.textbook.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a textbook's file address as the server sends it: DES cipher text, keyed by the key
 * the caller gives. A key DES cannot use, or text it cannot decrypt, gives an empty result.
 */
public class TextbookCipher {
    public static byte[] decrypt(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
