/*
 * Computes lowercase hexadecimal MD5 digests of strings. smsKey appends the fixed APP_CODE to a
 * phone number before hashing it.
 */
package com.obravia.exmuseum.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    private static final String APP_CODE = "APP_CODE_PLACEHOLDER";

    /**
     * 生成MD5的十六进制字符串
     */
    public static String md5(String key) {
        // Empty or null input gives "" rather than a digest.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on it for
            // non-ASCII input.
            byte[] digest = messageDigest.digest(key.getBytes());
            String escapeValue = "";
            for (byte b : digest) {
                // Masking with 0xFF avoids sign extension: byte -1 becomes 255, which gives "ff"
                // and not "ffffffff".
                String value = Integer.toHexString(b & 0xFF);
                // Pads single digits, so byte 0x0A becomes "0a" and the result always has 32
                // characters.
                if (value.length() == 1) {
                    value = "0" + value;
                }
                escapeValue += value;
            }
            return escapeValue;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String smsKey(String phone) {
        return md5(phone + APP_CODE);
    }
}
