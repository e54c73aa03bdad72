package app.network;

import com.renvodex.mi.RenvodexApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. Every service shares one OkHttpClient, so one dispatcher holds
 * all API calls and cancelTaggedCalls reaches them. BackendHost moves the app's hosts to the
 * backend setting (system property renvodex.backend) for runs and tests.
 */
public class ApiServiceFactory {

    /**
     * Base for the few ApiService paths that are relative. Every other annotation carries an
     * absolute URL, which Retrofit uses as it is.
     */
    public static final String BASE_URL = "https://api.shop.example/api/";

    public static volatile OkHttpClient client;

    public static volatile Retrofit retrofit;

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
                            .addInterceptor(new BackendHost())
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
}
