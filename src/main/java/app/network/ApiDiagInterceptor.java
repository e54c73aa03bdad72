/*
 * Passes every request through unchanged and offers static helpers that turn request and response
 * headers and JSON bodies into short strings, using "-" whenever a value is absent. peekBodyString
 * copies at most MAX_PEEK_BYTES of the body, so the caller can still read the response afterwards.
 * Its result is meant for summarizeData or jsonFieldValue. Those two parse only bodies whose
 * trimmed text starts with "{", and they turn any parse failure into "-".
 */
package app.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 诊断用拦截器：请求原样放行，并提供读取请求/响应关键信息的辅助方法。
 */
public final class ApiDiagInterceptor implements Interceptor {

    public static final String TAG = "ApiDiag";
    /**
     * 32 * 1024 = 32768 bytes. A longer body is cut at that size, and the truncated text may then
     * fail JSON parsing and give "-".
     */
    public static final long MAX_PEEK_BYTES = 32 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Forwards the original request untouched; this interceptor adds, removes and records
        // nothing itself.
        return chain.proceed(chain.request());
    }

    /**
     * A missing header and an empty one both map to "-".
     */
    public static String headerOrDash(Request request, String name) {
        String value = request.header(name);
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    public static String responseHeaderOrDash(Response response, String name) {
        String value = response.header(name);
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    public static String peekBodyString(Response response) {
        if (response.body() == null) {
            return "";
        }
        try {
            // peekBody reads a separate copy of the body, so the original response body is still
            // unconsumed for the caller.
            return response.peekBody(MAX_PEEK_BYTES).string();
        } catch (IOException e) {
            return "";
        }
    }

    public static String summarizeData(String body) {
        if (TextUtils.isEmpty(body) || !body.trim().startsWith("{")) {
            return "-";
        }
        try {
            JSONObject root = new JSONObject(body);
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                return "-";
            }
            // Only these keys are reported, in this order. For example, data
            // {"count":3,"liked":true,"x":1} gives "liked=true,count=3".
            String[] keys = {
                    "followedStatus",
                    "followed",
                    "isFollowed",
                    "liked",
                    "isLiked",
                    "collected",
                    "isCollected",
                    "paid",
                    "status",
                    "count"
            };
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                // A key that is present but holds JSON null is skipped just like a missing key.
                if (data.has(key) && !data.isNull(key)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(key).append('=').append(data.opt(key));
                }
            }
            return sb.length() == 0 ? "-" : sb.toString();
        } catch (Exception ignored) {
            return "-";
        }
    }

    public static String jsonFieldValue(String body, String field) {
        if (TextUtils.isEmpty(body) || !body.trim().startsWith("{")) {
            return "-";
        }
        try {
            Object value = new JSONObject(body).opt(field);
            // Looks only at top-level fields; a missing field and a JSON null both give "-".
            return value == null || JSONObject.NULL.equals(value) ? "-" : String.valueOf(value);
        } catch (Exception ignored) {
            return "-";
        }
    }
}
