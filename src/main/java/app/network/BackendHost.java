package app.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend setting: when set, requests for the app's own hosts go to that backend instead,
 * keeping their path and query (https://api.shop.example/api/login becomes
 * http://127.0.0.1:PORT/api/login). Unset, every URL stays as it is. As an interceptor it applies
 * the setting to a client's requests.
 */
public final class BackendHost implements Interceptor {

    /**
     * System property naming the backend, for example "http://127.0.0.1:8080".
     */
    public static final String BACKEND_PROPERTY = "renvodex.backend";

    /**
     * The hosts named by ApiUrls, ApiService and LiveApiService (API, live, images) and the stray
     * API hosts used by a few callers. Only these are sent to the backend.
     */
    public static final Set<String> APP_HOSTS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "api.shop.example",
            "csc.mall.example",
            "assets.shop.example",
            "api.mall.example",
            "service.example",
            "api.example"
    )));

    /**
     * Set by setBackend; when empty the system property is read. Both are read for every URL, so a
     * backend started after a client was built is still reached.
     */
    public static volatile String backend;

    public static void setBackend(String backendUrl) {
        backend = backendUrl;
    }

    public static String getBackend() {
        String value = backend;
        return TextUtils.isEmpty(value) ? System.getProperty(BACKEND_PROPERTY) : value;
    }

    /**
     * Scheme, host and port of a URL on one of APP_HOSTS become the backend's; other URLs, and
     * every URL while no backend is set, come back as the same instance.
     */
    public static HttpUrl rewrite(HttpUrl url) {
        String value = getBackend();
        if (url == null || TextUtils.isEmpty(value) || !APP_HOSTS.contains(url.host())) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(value);
        if (target == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }

    /**
     * String form of rewrite, for URLs that do not go through a client (images) and for socket
     * URLs, which keep their ws/wss scheme. A string that is not such a URL comes back unchanged.
     */
    public static String rewrite(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        boolean socket = url.startsWith("ws://") || url.startsWith("wss://");
        HttpUrl parsed = HttpUrl.parse(socket ? url.replaceFirst("^ws", "http") : url);
        if (parsed == null) {
            return url;
        }
        HttpUrl rewritten = rewrite(parsed);
        if (rewritten == parsed) {
            return url;
        }
        String result = rewritten.toString();
        return socket ? result.replaceFirst("^http", "ws") : result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = rewrite(request.url());
        if (url == request.url()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
