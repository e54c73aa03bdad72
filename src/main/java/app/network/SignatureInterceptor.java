/*
 * Rebuilds each outgoing request with a timestamp, a 16-character random verification string, two
 * MD5 signatures and fixed channel, model and version headers. The signing keys come as two pairs,
 * chosen per request by the current session's isStatusTwo flag. apiSign covers the verification
 * string, key A and the timestamp. parameterSign covers the signBody text of the body plus key B,
 * and signBody gives an empty string for absent, multipart and JSON bodies. Content-Type is also
 * set from the body's media type when the body has one.
 */
package app.network;

import android.os.Build;
import android.text.TextUtils;

import com.renvodex.mi.core.utils.Md5Util;
import com.renvodex.mi.core.utils.QueryStringNormalizer;
import com.renvodex.mi.core.utils.RandomCodeUtils;

import okio.Buffer;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 签名拦截器：注入时间戳、请求签名及渠道/设备/版本等公共请求头。
 */
public final class SignatureInterceptor implements Interceptor {

    public final SessionProvider configProvider;

    public SignatureInterceptor(SessionProvider configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // The session is read on every request, so a change to isStatusTwo affects the very next
        // call without rebuilding the client.
        AuthInfo config = configProvider.getSession();
        long timestamp = System.currentTimeMillis();
        String verification = RandomCodeUtils.generateRandomCode(16);

        String keyA = config.isStatusTwo() ? "<API_SIGN_KEY_A_1>" : "<API_SIGN_KEY_A_2>";
        String keyB = config.isStatusTwo() ? "<PARAM_SIGN_KEY_B_1>" : "<PARAM_SIGN_KEY_B_2>";

        String bodyStr = signBody(original.body());
        // With nothing to sign, only key B is hashed; otherwise a body text S is signed as
        // md5Hex(S + "&" + keyB).
        String parameterSign = TextUtils.isEmpty(bodyStr)
                ? Md5Util.md5Hex(keyB)
                : Md5Util.md5Hex(bodyStr + "&" + keyB);

        // The timestamp is appended as decimal milliseconds, the same value that is sent in the
        // timestamp header.
        String apiSign = Md5Util.md5Hex(verification + keyA + timestamp);

        // header() replaces any existing value with the same name; the version string evaluates to
        // "1.1.0".
        Request.Builder builder = original.newBuilder()
                .header("timestamp", String.valueOf(timestamp))
                .header("verificationStr", verification)
                .header("apiSign", apiSign)
                .header("parameterSign", parameterSign)
                .header("channel", "2")
                .header("model", Build.MODEL)
                .header("version", "1." + 1 + "." + 0);

        MediaType bodyMediaType = original.body() == null ? null : original.body().contentType();
        // The body's own media type overrides any existing Content-Type header. The JSON default
        // is added only when there is neither a body type nor an existing header.
        if (bodyMediaType != null) {
            builder.header("Content-Type", bodyMediaType.toString());
        } else if (original.header("Content-Type") == null) {
            builder.header("Content-Type", "application/json;charset=utf-8");
        }
        Request request = builder.build();
        return chain.proceed(request);
    }

    public static boolean isMultipart(RequestBody body) {
        MediaType mt = body.contentType();
        return mt != null && "multipart".equalsIgnoreCase(mt.type());
    }

    public static String signBody(RequestBody body) throws IOException {
        // Multipart and absent bodies contribute nothing to the signature.
        if (body == null || isMultipart(body)) {
            return "";
        }
        MediaType contentType = body.contentType();
        if (contentType != null
                && "application".equalsIgnoreCase(contentType.type())
                && ("json".equalsIgnoreCase(contentType.subtype())
                || contentType.subtype().toLowerCase(java.util.Locale.ROOT).endsWith("+json"))) {
            return "";
        }
        Buffer buffer = new Buffer();
        // The body is serialized into a local Buffer only to obtain its text for signing.
        body.writeTo(buffer);
        String bodyString = buffer.readUtf8();
        try {
            // Form bodies are URL-decoded before normalization; if decoding throws, for example on
            // a stray "%", the raw text is kept.
            bodyString = URLDecoder.decode(bodyString, "UTF-8");
        } catch (Exception ignored) {
        }
        return QueryStringNormalizer.normalizeQuery(bodyString);
    }
}
