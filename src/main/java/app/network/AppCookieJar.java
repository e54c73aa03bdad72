/*
 * Implements OkHttp's cookie jar on top of a CookieCache. OkHttp calls loadForRequest before each
 * request and saveFromResponse after each response, while the other methods let app code add,
 * remove or clear cookies directly. The store and the context are static, so every instance shares
 * one cache.
 */
package app.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class AppCookieJar implements CookieJar {
    /**
     * Created by the first constructor call and reused by later instances, so an instance must be
     * constructed before any method runs.
     */
    public static CookieCache cookieStore;
    public static Context appContext;

    public AppCookieJar(final Context context) {
        // Overwritten by every new instance, unlike the store.
        appContext = context;
        if (cookieStore == null) {
            cookieStore = new CookieCache(context);
        }
    }

    public void saveCookies(List<Cookie> cookies) {
        cookieStore.addAll(cookies);
    }

    public CookieCache getCookieStore() {
        return cookieStore;
    }

    public void removeCookie(HttpUrl httpUrl, Cookie cookie) {
        cookieStore.remove(httpUrl,cookie);
    }

    public void clearCookies() {
        cookieStore.removeAll();
    }

    public void saveCookie(HttpUrl httpUrl, Cookie cookie) {
        if (cookie != null) {
            cookieStore.add(httpUrl,cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> cookies = cookieStore.get(httpUrl);
        if (null == cookies) {
            // OkHttp expects a non-null list, so a missing entry becomes an empty one.
            return new ArrayList<>();
        }
        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        // A null or empty list is skipped without touching the store.
        if (null != list && list.size() > 0) {
            for (Cookie cookie : list) {
                cookieStore.add(httpUrl, cookie);
            }
        }
    }

}
