/*
 * Keeps OkHttp cookies in a two-level map, from request host to cookie key to cookie, and mirrors
 * every change into SharedPreferences. The constructor rebuilds the map from those entries. add,
 * remove and the expiry sweep in get call save, which rewrites the host's key list and writes or
 * deletes that one cookie's entry. A cookie is stored as Base64 text of a Java-serialized
 * SerializableOkHttpCookies. The outer map is concurrent, but each inner map is a plain
 * LinkedHashMap, so every read or change of an inner map locks that map.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.renvodex.mi.core.network.SerializableOkHttpCookies;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie store for AppCookieJar: cookies in memory by host, kept in SharedPreferences across
 * launches. Without a context it keeps them in memory only.
 */
public class CookieCache {

    public static final String TAG = "CookieCache";

    public static final String PREFS_NAME = "cookie_cache";

    /** Prefix of the entry that lists one host's cookie keys, separated by commas. */
    public static final String HOST_PREFIX = "host_";

    /** Prefix of the entry that holds one serialized cookie. */
    public static final String COOKIE_PREFIX = "cookie_";

    /**
     * Inner maps keep insertion order, which is also the order save writes into the host's key
     * list.
     */
    public final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public final SharedPreferences prefs;

    public CookieCache(Context context) {
        // With a null context, prefs stays null and save does nothing, so cookies last only as
        // long as this object.
        prefs = context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Skips the cookie_ entries and any entry that is not a String; only host_ lists start
            // a host.
            if (!entry.getKey().startsWith(HOST_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            String host = entry.getKey().substring(HOST_PREFIX.length());
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String key : TextUtils.split((String) entry.getValue(), ",")) {
                // A listed key whose cookie entry is missing or fails to decode is left out of
                // memory. Expired cookies are loaded as well and are only dropped by the next get.
                Cookie cookie = decode(prefs.getString(COOKIE_PREFIX + key, null));
                if (cookie != null) {
                    hostCookies.put(key, cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    /**
     * A cookie that has already expired removes the stored one of the same name instead, as a
     * server does when it clears a cookie.
     */
    public void add(HttpUrl url, Cookie cookie) {
        // Filed under the request's host, not the cookie's domain, so remove must be called with a
        // URL of that same host.
        String host = url.host();
        String key = cookieKey(cookie);
        Map<String, Cookie> hostCookies;
        // Locks the whole map only while creating a missing host map; without it, two first
        // cookies for one host could each create a map, and one would be lost.
        synchronized (cookies) {
            hostCookies = cookies.get(host);
            if (hostCookies == null) {
                hostCookies = new LinkedHashMap<>();
                cookies.put(host, hostCookies);
            }
        }
        synchronized (hostCookies) {
            if (isExpired(cookie)) {
                hostCookies.remove(key);
            } else {
                hostCookies.put(key, cookie);
            }
            // Persists either a deletion or the new value for that key together with the refreshed
            // key list.
            save(host, hostCookies, key, isExpired(cookie) ? null : cookie);
        }
    }

    /**
     * Without a request URL each cookie is filed under its own domain.
     */
    public void addAll(List<Cookie> list) {
        if (list == null) {
            return;
        }
        for (Cookie cookie : list) {
            // For example, a cookie for domain api.shop.example is filed under the https URL of
            // api.shop.example.
            add(new HttpUrl.Builder().scheme("https").host(cookie.domain()).build(), cookie);
        }
    }

    /**
     * The live cookies of every host that match url; expired ones are dropped on the way.
     */
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Walks every host because Cookie.matches decides domain, path and secure matching; a
        // cookie filed under another host can still be returned.
        for (Map.Entry<String, Map<String, Cookie>> entry : cookies.entrySet()) {
            Map<String, Cookie> hostCookies = entry.getValue();
            synchronized (hostCookies) {
                Iterator<Map.Entry<String, Cookie>> it = hostCookies.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Cookie> cookieEntry = it.next();
                    Cookie cookie = cookieEntry.getValue();
                    if (isExpired(cookie)) {
                        it.remove();
                        // Each expired cookie triggers its own save, so one get can issue several
                        // apply calls.
                        save(entry.getKey(), hostCookies, cookieEntry.getKey(), null);
                    } else if (cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
        }
        return result;
    }

    public boolean remove(HttpUrl url, Cookie cookie) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            return false;
        }
        synchronized (hostCookies) {
            String key = cookieKey(cookie);
            // Returns false when no cookie with the same name, domain and path is stored under the
            // URL's host.
            if (hostCookies.remove(key) == null) {
                return false;
            }
            save(url.host(), hostCookies, key, null);
            return true;
        }
    }

    public void removeAll() {
        cookies.clear();
        if (prefs != null) {
            // Clears the whole cookie_cache preferences file, host lists and cookies alike.
            prefs.edit().clear().apply();
        }
    }

    /**
     * Writes the host's key list and the one changed cookie; a null cookie deletes its entry.
     */
    public void save(String host, Map<String, Cookie> hostCookies, String key, Cookie cookie) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The key list is rewritten from the current keys on every call, so after a removal it no
        // longer names the removed key.
        editor.putString(HOST_PREFIX + host, TextUtils.join(",", hostCookies.keySet()));
        if (cookie == null) {
            editor.remove(COOKIE_PREFIX + key);
        } else {
            String encoded = encode(cookie);
            // If encoding fails, the key stays in the list but has no cookie entry, and the next
            // load drops it.
            if (encoded != null) {
                editor.putString(COOKIE_PREFIX + key, encoded);
            }
        }
        editor.apply();
    }

    public static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    public static boolean isExpired(Cookie cookie) {
        // A cookie whose expiresAt is earlier than the current time is expired; one expiring
        // exactly now is still live.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    public static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableOkHttpCookies(cookie));
            out.close();
            // NO_WRAP keeps the Base64 text on one line with no line breaks.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w(TAG, "encode cookie failed: " + e.getMessage());
            return null;
        }
    }

    public static Cookie decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
            // Any failure, such as bad Base64 or a class mismatch, is logged and yields null,
            // which callers treat as an absent cookie.
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (Exception e) {
            Log.w(TAG, "decode cookie failed: " + e.getMessage());
            return null;
        }
    }
}
