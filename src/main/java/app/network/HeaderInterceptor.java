/*
 * OkHttp interceptor that signs each request, adds session and device headers, and then checks the
 * response for an authorization failure. Signatures hash a timestamp, a random string and, when
 * present, the body, each with a salt chosen by the cached user status. After the call it peeks at
 * the response's top-level code and passes auth failures to AuthErrorHandler. The response is
 * returned unconsumed.
 */
package app.network;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import okio.Buffer;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.Md5Util;
import com.renvodex.mi.core.utils.QueryStringNormalizer;
import com.renvodex.mi.core.utils.RandomCodeUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HeaderInterceptor implements Interceptor {

    /**
     * Returns Integer.MIN_VALUE for empty text, text not starting with '{', a missing or
     * non-numeric code, or a parse error. A number is truncated, so {"code":401.9} gives 401. A
     * string is parsed, so {"code":"401"} also gives 401.
     */
    private static int parseTopLevelCode(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return Integer.MIN_VALUE;
        }
        String trimmed = responseBody.trim();
        if (!trimmed.startsWith("{")) {
            return Integer.MIN_VALUE;
        }
        try {
            JSONObject json = new JSONObject(trimmed);
            Object code = json.opt("code");
            if (code instanceof Number) {
                return ((Number) code).intValue();
            }
            if (code instanceof String && !TextUtils.isEmpty((String) code)) {
                return Integer.parseInt((String) code);
            }
        } catch (Exception e) {
            Log.w("HeaderInterceptor", "parse top-level code failed: " + e.getMessage());
        }
        return Integer.MIN_VALUE;
    }

    /**
     * 以 UTF-8 解码 URL 编码的字符串，解码失败时返回原值
     */
    public static String decodeUrlValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Turns '+' into a space and %XX escapes into UTF-8 characters. A malformed escape
            // such as "%zz" throws IllegalArgumentException, and the raw text is returned instead.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return value;
        }
    }

    public static String readRequestBody(RequestBody body) throws IOException {
        // Writes the body into an in-memory buffer and reads it back as UTF-8. A null body gives
        // null, not an empty string.
        Buffer outputStream = new Buffer();
        if (body != null) {
            body.writeTo(outputStream);
            String requestData = outputStream.readUtf8();
            return requestData;
        } else {
            return null;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Both values are read from the cache on every request, so a login or status change
        // applies from the next request without rebuilding the client.
        StatusCode loginSms = CacheUtils.get("LoginSms", StatusCode.class);
        String userstatus = CacheUtils.get("userstatus", String.class);
        // 毫秒级时间戳
        long timestamp = System.currentTimeMillis();
        String tamploadS = String.valueOf(timestamp);

        // 生成验证字符串和签名
        String verificationStr = RandomCodeUtils.generateRandomCode(16);
        String apiSign = null;
        // Only an exact "2" selects the second salt; null, empty or any other value uses the
        // first. The same test picks the parameterSign salt and the default token header name
        // below.
        if (TextUtils.isEmpty(userstatus) || !userstatus.equals("2")) {
            apiSign = Md5Util.md5Hex(verificationStr + "@8956584158_@ZLOSHENRCK_@2147854854" + "_#END" + tamploadS);
        }else {
            apiSign = Md5Util.md5Hex(verificationStr + "@9847864598_@SOLDKAIRHC_@8459618758" + "_#END" +tamploadS);
        }

        Request request = chain.request();
        String contentType = null;
        RequestBody requestBody = request.body();
        if (requestBody != null && requestBody.contentType() != null) {
            contentType = requestBody.contentType().toString();
        }

        // 检查是否为 multipart 上传请求
        boolean isMultipartRequest = requestBody != null
                && request.body().contentType() != null
                && "multipart".equalsIgnoreCase(request.body().contentType().type());

        String parameterSign = null;
        if (requestBody != null && !isMultipartRequest) {
            // The body is URL-decoded and then normalized before hashing, so the signature covers
            // that normalized text rather than the bytes actually sent.
            String decoderequestDataStr = decodeUrlValue(readRequestBody(requestBody));
            String requestDataStr = QueryStringNormalizer.normalizeQuery(decoderequestDataStr);
            if (TextUtils.isEmpty(userstatus) || !userstatus.equals("2")) {
                if (!TextUtils.isEmpty(requestDataStr)) {
                    String string = "&@6548925845_@USJDHEUSFL_@9014258749_#END";
                    parameterSign = Md5Util.md5Hex(requestDataStr + string);
                } else {
                    parameterSign = Md5Util.md5Hex("@6548925845_@USJDHEUSFL_@9014258749_#END");
                }
            } else {
                if (!TextUtils.isEmpty(requestDataStr)) {
                    String string = "&@0218785964_@USJDKSHCUY_@5479578457_#END";
                    parameterSign = Md5Util.md5Hex(requestDataStr + string);
                } else {
                    parameterSign = Md5Util.md5Hex("@0218785964_@USJDKSHCUY_@5479578457_#END");
                }
            }

        }

        // Still null when there is no body or the body is multipart. The signature then covers the
        // salt suffix alone, the same as for an empty body.
        if (parameterSign == null) {
            if (TextUtils.isEmpty(userstatus) || !userstatus.equals("2")) {
                parameterSign = Md5Util.md5Hex("@6548925845_@USJDHEUSFL_@9014258749_#END");
            } else {
                parameterSign = Md5Util.md5Hex("@0218785964_@USJDKSHCUY_@5479578457_#END");
            }
        }

        String tokenKey = null;
        if (loginSms != null && loginSms.getData() != null) {
            tokenKey = loginSms.getData().getTokenName();
        }
        // With no cached header name, status "2" uses me_token and every other status uses
        // api_token.
        if (TextUtils.isEmpty(tokenKey)) {
            if (userstatus != null && userstatus.equals("2")) {
                tokenKey = "me_token";
            } else {
                tokenKey = "api_token";
            }
        }

        String tokenValue = null;
        // A token is sent only when the cached record says the user is logged in. The lookup tries
        // data.tokenValue, then data.token, then the record's own token.
        boolean isLoggedIn = loginSms != null && loginSms.getData() != null && loginSms.getData().isLogin();
        if (isLoggedIn) {
            // 优先从 data.tokenValue 获取，如果没有则从 data.token 获取
            tokenValue = loginSms.getData().getTokenValue();
            if (TextUtils.isEmpty(tokenValue)) {
                tokenValue = loginSms.getData().getToken();
            }
        }

        // 仍为空时使用 statusCode.token 字段
        if (isLoggedIn && TextUtils.isEmpty(tokenValue)) {
            tokenValue = loginSms.getToken();
        }

        if (tokenValue == null) {
            tokenValue = "";
        }

        // addHeader appends rather than replaces, so a header the caller already set stays and the
        // new value is sent alongside it.
        Request.Builder requestBuilder = request.newBuilder().addHeader("timestamp", tamploadS).addHeader("verificationStr", verificationStr).addHeader("apiSign", apiSign).addHeader("parameterSign", parameterSign).addHeader("channel", "2").addHeader("model", Build.MODEL).addHeader("version", "1.1.0");
        if (!TextUtils.isEmpty(tokenValue)) {
            // 同时添加标准 OAuth2 Authorization Header（符合 RFC 6750）
            requestBuilder.addHeader("Authorization", "Bearer " + tokenValue);
            // 自定义 token header
            requestBuilder.addHeader(tokenKey, tokenValue);
        } else {
            Log.w("HeaderInterceptor", "tokenValue 为空，未添加 token 请求头");
        }
        if (!TextUtils.isEmpty(contentType)) {
            requestBuilder.addHeader("Content-Type", contentType);
        } else {
            requestBuilder.addHeader("Content-Type", "application/json;charset=utf-8");
        }
        Request newRequest = requestBuilder.build();
        Response response = chain.proceed(newRequest);

        // peekBody copies at most 8192 bytes without consuming the body, so the caller can still
        // read it. A longer JSON body is cut off, fails to parse and gives Integer.MIN_VALUE.
        String responseData = response.peekBody(8192).string();
        int responseCode = parseTopLevelCode(responseData);
        // Runs only when this request actually carried a token, so anonymous calls that receive an
        // auth code do not trigger it. The log says whether a token was set but does not include
        // its value.
        if (AuthErrorHandler.isAuthCode(responseCode) && isLoggedIn && !TextUtils.isEmpty(tokenValue)) {
            Log.e("HeaderInterceptor", "token 失效 url=" + newRequest.url() + " tokenHeader=" + tokenKey + " tokenValue=" + (TextUtils.isEmpty(tokenValue) ? "空" : "已设置") + " responseCode=" + responseCode);
            AuthErrorHandler.handleAuthFailure();
        }

        return response;
    }

}
