/*
 * Keeps the class list in shared preferences as DES-encrypted, Base64-encoded text and reads it
 * back. Writing and reading both use DES in CBC mode with PKCS5 padding, a key built from a string
 * resource and the same IV, so both sides must stay in step for stored data to remain readable.
 * delData blanks the stored value, after which getDESData returns null.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.library.duia_utils.SharedPrefsUtils;
import com.evdanix.tool_core.utils.StringUtils2;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 存储班级列表数据到本地帮助类
 */
public class DESLGUtils {
    /**
     * Preferences file and key under which the Base64 ciphertext is stored.
     */
    private static final String SP_FILE="des_lg";
    private static final String SP_NAME ="des_class_list";
    public static boolean setDESData(Context context, String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            String iv ="01100011";
            IvParameterSpec ivps = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, getRawKey(context), ivps);
            // Base64 flag 0 is the default encoding; a null data argument or any crypto failure is
            // caught and reported as false.
            SharedPrefsUtils.putString(context,SP_FILE,SP_NAME, Base64.encodeToString(cipher.doFinal(data.getBytes()),0));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Nullable
    public static String getDESData(Context context) {
        String result = null;
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final String iv = "01100011";
            final IvParameterSpec ivps = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, getRawKey(context), ivps);
            String data = SharedPrefsUtils.getString(context, SP_FILE, SP_NAME, null);
            // Nothing stored, or the blank left by delData, leaves result null.
            if (StringUtils2.isNotEmpty(data)) {
                byte[] fromHex = Base64.decode(data,0);
                byte[] temp = cipher.doFinal(fromHex);
                return new String(temp);
            }
        } catch (Exception e) {
            // A wrong key or corrupted stored value makes doFinal throw, which also yields null.
            return null;
        }
        return result;
    }


    private static Key getRawKey(Context context) throws Exception {
        // DESKeySpec uses the first 8 bytes of the resource text and throws if it has fewer.
        DESKeySpec deSKeySpec = new DESKeySpec(context.getString(R.string.ai_des_lg).getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(deSKeySpec);
        return secretKey;
    }

    public static void delData(Context context){
        // Writes an empty string rather than removing the key.
        SharedPrefsUtils.putString(context,SP_FILE,SP_NAME,"");
    }
}
