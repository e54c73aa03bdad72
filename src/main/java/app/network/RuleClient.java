/*
 * Fetches rule or agreement content over GET, sending a bearer token from the cached login, then
 * reduces the body to one text value and flags whether it is an http(s) URL. fetchRule runs the
 * shared CLIENT, rejects non-2xx statuses and hands the body to parseRule. parseRule returns
 * non-JSON bodies as they are. For JSON it requires a missing, 0 or 200 code and then searches
 * data, or else the root, through extractText. toInt parses that code, and isHttpUrl classifies
 * the resulting text.
 */
package app.network;

import android.text.TextUtils;

import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.utils.CacheUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuleClient {

    /**
     * One client shared by all rule requests, with a 15 s connect timeout and 20 s read and write
     * timeouts; the diagnostic interceptor is added before BackendHost.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(new ApiDiagInterceptor())
            // Only moves the app's hosts to the backend setting; see BackendHost.
            .addInterceptor(new BackendHost())
            .build();

    public static String fetchText(String url) throws Exception {
        return fetchRule(url).getText();
    }

    public static RuleResponse fetchRule(String url) throws Exception {
        Request.Builder builder = new Request.Builder().url(url).get();

        String token = loadToken();
        // The header is added only when some token source is non-empty; otherwise the request goes
        // out without authorization.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "Bearer " + token);
        }

        Request request = builder.build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // The body is read before the status check, and try-with-resources closes the response
            // on both paths; the thrown message carries only the status code, not the body.
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("Rule request failed: " + response.code());
            }
            return parseRule(body);
        }
    }

    public static String parseText(String body) throws Exception {
        return parseRule(body).getText();
    }

    public static RuleResponse parseRule(String body) throws Exception {
        if (TextUtils.isEmpty(body)) {
            return new RuleResponse("", false);
        }
        String trimmed = body.trim();
        if (!trimmed.startsWith("{")) {
            return new RuleResponse(body, isHttpUrl(trimmed));
        }
        JSONObject root = new JSONObject(body);
        int code = toInt(root.opt("code"));
        // Integer.MIN_VALUE means there is no usable code field, which counts as success along
        // with 0 and 200. For example, {"code":"500"} throws.
        if (code == Integer.MIN_VALUE || code == 0 || code == 200) {
            Object dataObj = root.has("data") ? root.opt("data") : root;
            String text = extractText(dataObj);
            if (TextUtils.isEmpty(text) && dataObj != root) {
                text = extractText(root);
            }
            return new RuleResponse(text, isHttpUrl(text));
        }
        throw new IOException("Rule response code: " + code);
    }

    public static String loadToken() {
        // Token sources are tried in order: the data object's tokenValue, then its token, then the
        // top-level token. The first non-empty one wins.
        StatusCode cached = CacheUtils.getObject("LoginSms", StatusCode.class);
        String token = (cached != null && cached.getData() != null)
                ? cached.getData().getTokenValue() : null;
        if (TextUtils.isEmpty(token)) {
            token = cached != null && cached.getData() != null ? cached.getData().getToken() : null;
        }
        if (TextUtils.isEmpty(token) && cached != null) {
            token = cached.getToken();
        }
        return token;
    }

    public static String extractText(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            // Keys are checked in this order and the first non-empty value wins, so url beats
            // content. An object with none of these keys is returned as its own JSON text.
            String[] keys = new String[]{
                    "url",
                    "ruleUrl",
                    "pageUrl",
                    "h5Url",
                    "link",
                    "content",
                    "ruleContent",
                    "privacyContent",
                    "agreementContent",
                    "html",
                    "text",
                    "value"
            };
            for (String key : keys) {
                String text = obj.optString(key, "");
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
            return obj.toString();
        }
        if (value instanceof JSONArray) {
            JSONArray arr = (JSONArray) value;
            StringBuilder sb = new StringBuilder();
            // Array items are extracted recursively and joined with newlines, and empty ones are
            // skipped. For example, ["a","",{"url":"b"}] gives "a\nb".
            for (int i = 0; i < arr.length(); i++) {
                String item = extractText(arr.opt(i));
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(item);
            }
            return sb.toString();
        }
        return value.toString();
    }

    /**
     * Integer.MIN_VALUE marks missing, non-numeric or unparseable input such as "12a". Decimal
     * numbers are truncated by intValue, so 200.9 becomes 200.
     */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String && !TextUtils.isEmpty((String) value)) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
                return Integer.MIN_VALUE;
            }
        }
        return Integer.MIN_VALUE;
    }

    public static boolean isHttpUrl(String value) {
        return !TextUtils.isEmpty(value)
                && (value.startsWith("https://") || value.startsWith("http://"));
    }

    /**
     * Immutable result that pairs the extracted text with whether that text looked like an http(s)
     * URL.
     */
    public static final class RuleResponse {
        public final String text;
        public final boolean isUrl;

        public RuleResponse(String text, boolean isUrl) {
            this.text = text;
            this.isUrl = isUrl;
        }

        public String getText() {
            return text;
        }

        public boolean isUrl() {
            return isUrl;
        }
    }
}
