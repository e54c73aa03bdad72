/*
 * OkHttp interceptor that adds the current session's token to outgoing requests. It reads the
 * session from the injected SessionProvider on every call.
 */
package app.network;

import java.io.IOException;

import app.account.SessionControllerHolder;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {

    public final SessionProvider sessionProvider;

    public AuthInterceptor(SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        String url = request.url().encodedPath();
        // Paths ending in /login or containing /switchAccount/ are sent untouched, so those calls
        // never carry an earlier token.
        if (url.endsWith("/login") || url.contains("/switchAccount/")) {
            return chain.proceed(request);
        }
        AuthInfo session = sessionProvider.getSession();
        // Without a token the request goes out unchanged.
        if (!session.hasToken()) {
            return chain.proceed(request);
        }
        // header() replaces any header with the same name. The token is sent both as a Bearer
        // Authorization value and under the session's own header name. The tag lets later code
        // read the session controller's generation at the time the token was attached.
        okhttp3.Request newRequest = request.newBuilder()
                .header("Authorization", "Bearer " + session.getToken())
                .header(session.getTokenName(), session.getToken())
                .tag(TimestampTag.class,
                        new TimestampTag(SessionControllerHolder.getInstance().getGeneration()))
                .build();
        return chain.proceed(newRequest);
    }
}
