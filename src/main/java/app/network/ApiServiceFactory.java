package app.network;

import android.text.TextUtils;

import com.renvodex.mi.RenvodexApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. Every service shares one OkHttpClient, so one dispatcher holds
 * all API calls and cancelTaggedCalls reaches them.
 */
public class ApiServiceFactory {

    /**
     * Base for the few ApiService paths that are relative. Every other annotation carries an
     * absolute URL, which Retrofit uses as it is.
     */
    public static final String BASE_URL = "https://api.shop.example/api/";

    /**
     * System property naming the backend that stands in for the app's hosts, for example
     * "http://127.0.0.1:8080". Unset, requests go to the hosts their URLs name.
     */
    public static final String BACKEND_PROPERTY = "renvodex.backend";

    /**
     * The hosts named by ApiUrls, ApiService and LiveApiService (API, live, images) and the stray
     * API hosts used by a few callers. Only these are sent to the backend setting.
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
     * Set by setBackend; when null the system property is read. Both are read on every request,
     * so a backend started after the client was built is still reached.
     */
    public static volatile String backend;

    public static volatile OkHttpClient client;

    public static volatile Retrofit retrofit;

    public static void setBackend(String backendUrl) {
        backend = backendUrl;
    }

    public static String getBackend() {
        String value = backend;
        return TextUtils.isEmpty(value) ? System.getProperty(BACKEND_PROPERTY) : value;
    }

    /**
     * Points a URL on one of APP_HOSTS at the backend setting: scheme, host and port change, path
     * and query stay. Other URLs, and every URL while no backend is set, come back unchanged.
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
     * String form of rewrite, for URLs that do not go through the shared client (images, sockets).
     * A string that is not an http(s) URL comes back unchanged.
     */
    public static String rewrite(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String httpForm = url.startsWith("wss://") ? "https://" + url.substring(6)
                : url.startsWith("ws://") ? "http://" + url.substring(5) : url;
        HttpUrl parsed = HttpUrl.parse(httpForm);
        if (parsed == null) {
            return url;
        }
        HttpUrl rewritten = rewrite(parsed);
        if (rewritten == parsed) {
            return url;
        }
        String result = rewritten.toString();
        if (url.startsWith("ws")) {
            result = result.startsWith("https://") ? "wss://" + result.substring(8) : "ws://" + result.substring(7);
        }
        return result;
    }

    /**
     * Location first, so the signature covers the body that is sent; auth before response code,
     * which compares the Authorization header with the current session; the backend rewrite last,
     * so every interceptor before it sees the app's own URL.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (ApiServiceFactory.class) {
                if (client == null) {
                    SessionProvider sessionProvider = new SessionConfigProvider();
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .cookieJar(new AppCookieJar(RenvodexApplication.getApplication()))
                            .addInterceptor(new LocationInterceptor())
                            .addInterceptor(new SignatureInterceptor(sessionProvider))
                            .addInterceptor(new AuthInterceptor(sessionProvider))
                            .addInterceptor(new ResponseCodeInterceptor(sessionProvider))
                            .addInterceptor(new BackendInterceptor())
                            .addInterceptor(new ApiDiagInterceptor())
                            .build();
                }
            }
        }
        return client;
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (ApiServiceFactory.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(getClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    public ApiService createUserService() {
        return getRetrofit().create(ApiService.class);
    }

    public LiveApiService createChatService() {
        return getRetrofit().create(LiveApiService.class);
    }

    /**
     * Cancels the queued and running service calls: Retrofit tags each request it builds with its
     * Invocation. Calls made on the client by other code are left alone. Nothing is built here
     * when no client exists yet.
     */
    public static void cancelTaggedCalls() {
        OkHttpClient current = client;
        if (current == null) {
            return;
        }
        List<Call> calls = new ArrayList<>(current.dispatcher().queuedCalls());
        calls.addAll(current.dispatcher().runningCalls());
        for (Call call : calls) {
            if (call.request().tag(Invocation.class) != null) {
                call.cancel();
            }
        }
    }

    /**
     * Sends requests for APP_HOSTS to the backend setting (see rewrite).
     */
    public static final class BackendInterceptor implements Interceptor {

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
}
