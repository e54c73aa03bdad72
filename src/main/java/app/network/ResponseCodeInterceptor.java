package app.network;

import android.text.TextUtils;

import app.account.SessionControllerHolder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 响应层拦截：统一处理 HTTP/业务层的鉴权失效。
 */
public final class ResponseCodeInterceptor implements Interceptor {

    /**
     * Only the first 8192 bytes are peeked. A code field beyond that limit is not seen.
     */
    public static final long PEEK_LIMIT = 8 * 1024;
    public final SessionProvider configProvider;

    public ResponseCodeInterceptor(SessionProvider configProvider) {
        this.configProvider = configProvider;
    }


    /**
     * Follows the same rules as RuleClient.toInt, except that any parse error also yields
     * MIN_VALUE.
     */
    public static int parseCode(String body) {
        if (TextUtils.isEmpty(body) || !body.trim().startsWith("{")) {
            return Integer.MIN_VALUE;
        }
        try {
            Object code = new JSONObject(body).opt("code");
            if (code instanceof Number) {
                return ((Number) code).intValue();
            }
            if (code instanceof String && !TextUtils.isEmpty((String) code)) {
                return Integer.parseInt((String) code);
            }
        } catch (Exception ignored) {
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AuthInfo config = configProvider.getSession();
        // The session generation is taken before proceed and compared again after
        // the response.
        long sessionVersionBeforeRequest = SessionControllerHolder.getController().getGeneration();
        Response response = chain.proceed(request);
        // peekBody leaves the response body unread for later consumers.
        String peekBody = response.peekBody(PEEK_LIMIT).string();
        int responseBodyCode = parseCode(peekBody);

        boolean hadStoredToken = config.hasToken();
        boolean tokenHeaderPresent = hadStoredToken && !TextUtils.isEmpty(request.header("Authorization"));
        AuthInfo currentConfig = configProvider.getSession();
        boolean sameTokenHeader = currentConfig.hasToken()
                && TextUtils.equals(request.header("Authorization"), "Bearer " + currentConfig.getToken());
        boolean sessionUnchanged = sessionVersionBeforeRequest == SessionControllerHolder.getController().getGeneration() && sameTokenHeader;
        // Fires only when the request carried a stored token, the generation is unchanged, and the
        // Authorization header still matches the current token. A response to an older token
        // therefore does not trigger handling for a newer session.
        if (tokenHeaderPresent && sessionUnchanged &&
                (AuthErrorHandler.isAuthCode(response.code()) || AuthErrorHandler.isAuthCode(responseBodyCode))) {
            AuthErrorHandler.handleAuthFailure();
        }

        return response;
    }
}
