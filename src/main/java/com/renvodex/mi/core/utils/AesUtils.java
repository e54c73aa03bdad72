package com.renvodex.mi.core.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for values the server expects encrypted (phone and password on password reset). The key
 * follows the cached user status like the request signature: "2" selects the employee key. The
 * keys are placeholders to be supplied, 16 bytes each.
 */
public final class AesUtils {

    public static final String KEY_USER = "<AES_KEY_USER_1>";

    public static final String KEY_EMPLOYEE = "<AES_KEY_EMPL_2>";

    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * AES-128 of the UTF-8 text, Base64 without line breaks. Throws when the cipher fails.
     */
    public static String encryptForUserStatus(String plainText) throws Exception {
        String userStatus = CacheUtils.get("userstatus", String.class);
        String key = "2".equals(userStatus) ? KEY_EMPLOYEE : KEY_USER;
        return encrypt(plainText == null ? "" : plainText, key);
    }

    public static String encrypt(String plainText, String key) throws Exception {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("empty key");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
