/*
 * Keeps one secret string per user id in a private SharedPreferences file, encrypting each value
 * with an AES-GCM key held in the Android keystore when the platform supports it. putCredential
 * encrypts through encrypt, which gets or creates the key with getOrCreateSecretKey. getCredential
 * reads the stored string, decrypts it through decrypt with that same key, and otherwise strips
 * the plain-text prefix. Reads, writes and removals of the preferences all run under the shared
 * LOCK, so a put and a get for one user do not interleave. A failure while reading becomes an
 * empty string rather than an exception.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.renvodex.mi.RenvodexApplication;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

// Values are stored as "enc:" + Base64(iv + ciphertext), or as "plain:" + value when encryption is unavailable
public final class AccountCredentialStore {

    public static final String PREFS_NAME = "account_switch_credentials";
    public static final String KEY_ALIAS = "renvodex_account_switch_key";
    public static final String ENC_PREFIX = "enc:";
    public static final String PLAIN_PREFIX = "plain:";
    /**
     * decrypt treats the first 12 bytes of the decoded value as the GCM nonce that encrypt wrote
     * in front of the ciphertext.
     */
    public static final int GCM_IV_LENGTH = 12;
    /**
     * Monitor for get, put and remove; the account manager calls into this class while holding its
     * own, separate lock.
     */
    public static final Object LOCK = new Object();

    public static String getCredential(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        synchronized (LOCK) {
            String value = getPrefs().getString(userId, "");
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            // The keystore AES/GCM path needs API 23 (M); on older versions an "enc:" value skips
            // decryption, matches neither branch below and is returned by the final line with its
            // prefix.
            if (value.startsWith(ENC_PREFIX) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    return decrypt(value.substring(ENC_PREFIX.length()));
                } catch (Exception ignored) {
                    return "";
                }
            }
            if (value.startsWith(PLAIN_PREFIX)) {
                return value.substring(PLAIN_PREFIX.length());
            }
            // A value with neither prefix is returned exactly as stored.
            return value;
        }
    }

    public static void putCredential(String userId, String credential) {
        // Empty ids or credentials are ignored, so putting "" cannot clear an entry;
        // removeCredential does that.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(credential)) {
            return;
        }
        synchronized (LOCK) {
            String stored;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    stored = ENC_PREFIX + encrypt(credential);
                } catch (Exception ignored) {
                    stored = PLAIN_PREFIX + credential;
                }
            } else {
                stored = PLAIN_PREFIX + credential;
            }
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so a following getCredential sees the new value.
            getPrefs().edit().putString(userId, stored).apply();
        }
    }

    public static void removeCredential(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        synchronized (LOCK) {
            getPrefs().edit().remove(userId).apply();
        }
    }

    public static SharedPreferences getPrefs() {
        // The store has no Context of its own and opens the MODE_PRIVATE file through the
        // application object each time.
        return RenvodexApplication.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String encrypt(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey());
        // No IV is passed to init, so the provider picks a new one on every call; it has to be
        // saved next to the ciphertext for decrypt to work.
        byte[] iv = cipher.getIV();
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] combined = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, combined, 0, iv.length);
        // Worked size: a 12-byte IV plus a 5-byte credential that becomes 21 bytes with the
        // 16-byte tag gives 33 bytes, which Base64 turns into 44 characters without line breaks.
        System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);
        return Base64.encodeToString(combined, Base64.NO_WRAP);
    }

    public static String decrypt(String base64Value) throws Exception {
        byte[] combined = Base64.decode(base64Value, Base64.NO_WRAP);
        // Twelve bytes or fewer leave no ciphertext after the nonce, so the result is "".
        if (combined.length <= GCM_IV_LENGTH) {
            return "";
        }
        byte[] iv = new byte[GCM_IV_LENGTH];
        byte[] encrypted = new byte[combined.length - GCM_IV_LENGTH];
        System.arraycopy(combined, 0, iv, 0, iv.length);
        System.arraycopy(combined, iv.length, encrypted, 0, encrypted.length);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag length matches the default GCM tag added when encrypting; doFinal checks
        // the tag and throws if the data or the key differ.
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), new GCMParameterSpec(128, iv));
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }

    public static SecretKey getOrCreateSecretKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore has to be loaded before use and takes no stream or password, hence
        // null.
        keyStore.load(null);
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key is limited to GCM with no padding, matching the "AES/GCM/NoPadding"
        // transformation used by encrypt and decrypt; generateKey stores it under KEY_ALIAS, so
        // later calls take the containsAlias branch.
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return keyGenerator.generateKey();
    }
}
