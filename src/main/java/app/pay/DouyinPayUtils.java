/*
 * Turns loosely shaped payment data into the fixed parameter map the DyPay SDK expects, starts the
 * SDK payment and maps its result onto a four-way callback. Raw data passes through toJsonObject,
 * unwrapPayInfo and validateParams (or toParamMap) to reach the canonical map that launchPay
 * takes. launchPay passes the SDK response to notifyResult, which calls dispatchResult. Field
 * lookups go through optFirstString, so each field accepts several spellings. Nothing is stored
 * between calls beyond what the SDK keeps after setAppId.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.dypay.api.DyPay;
import com.ss.android.dypay.api.IDyPayResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class DouyinPayUtils {

    public static final String TAG = "DouyinPay";

    /**
     * dispatchResult calls exactly one of these per call when a callback is given. launchPay
     * reports every failure it detects through onError.
     */
    public interface PayCallback {
        void onSuccess();

        void onCancel();

        void onPending();

        void onError(String msg);
    }

    /**
     * Returns false instead of throwing when context is null or the SDK check throws anything,
     * including Errors. The application context is passed so the SDK never holds the caller's
     * activity.
     */
    public static boolean isDouyinInstalled(@Nullable Context context) {
        if (context == null) return false;
        try {
            return DyPay.isDyInstalled(context.getApplicationContext());
        } catch (Throwable e) {
            Log.w(TAG, "isDyInstalled failed", e);
            return false;
        }
    }

    /**
     * launchPay uses this check to decide whether to start the SDK, and uses isDouyinInstalled
     * only to choose the error text.
     */
    public static boolean isDouyinAppUsable(@Nullable Context context) {
        if (context == null) return false;
        try {
            return DyPay.isDypayAppUsable(context.getApplicationContext());
        } catch (Throwable e) {
            Log.w(TAG, "isDypayAppUsable failed", e);
            return false;
        }
    }

    /**
     * Returns JSONObjects unchanged, parses strings only when they are wrapped in braces after
     * trimming, and copies Maps entry by entry. Any parse failure yields null, e.g. " {\"a\":1} "
     * parses but "[1]" gives null.
     */
    @Nullable
    public static JSONObject toJsonObject(@Nullable Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        try {
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
            if (value instanceof String) {
                String raw = ((String) value).trim();
                if (raw.startsWith("{") && raw.endsWith("}")) {
                    return new JSONObject(raw);
                }
                return null;
            }
            if (value instanceof Map<?, ?>) {
                JSONObject obj = new JSONObject();
                for (Object o : ((Map<?, ?>) value).entrySet()) {
                    if (!(o instanceof Map.Entry)) continue;
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                    Object k = entry.getKey();
                    if (k == null) continue;
                    // Keys are turned into strings, so map keys 1 and "1" collide and the later
                    // entry overwrites the earlier one.
                    obj.put(String.valueOf(k), entry.getValue());
                }
                return obj;
            }
            // Other types go through their string form without trimming, so a leading space makes
            // the brace check fail.
            String raw = String.valueOf(value);
            if (raw.startsWith("{") && raw.endsWith("}")) {
                return new JSONObject(raw);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    // Looks through known wrapper keys until an object carrying prepay or partner ids is found.
    @Nullable
    public static JSONObject unwrapPayInfo(@Nullable JSONObject root) {
        if (root == null) return null;
        // The partner check here leaves out merchantId, so an object identified only by that key
        // is not accepted as the payment object.
        if (!TextUtils.isEmpty(optFirstString(root, "prepayid", "prepayId", "prepay_id"))
                || !TextUtils.isEmpty(optFirstString(root, "partnerid", "partnerId", "mchid", "mchId"))) {
            return root;
        }
        String[] candidateKeys = new String[] {
                "payInfo", "payParam", "payParams", "dyPay", "douyinPay", "dypay", "orderInfo",
                "credential", "data", "result"
        };
        // Search is depth-first in the listed key order, and the first match at any depth wins.
        // Example: {"data":{"payInfo":"{\"prepayid\":\"p1\"}"}} reaches data, then parses the
        // payInfo string and returns that inner object.
        for (String key : candidateKeys) {
            JSONObject nested = unwrapPayInfo(toJsonObject(root.opt(key)));
            if (nested != null) return nested;
        }
        return null;
    }

    /**
     * Returns null whenever validateParams reports an error, so callers that need the names of the
     * missing fields must call validateParams directly.
     */
    @Nullable
    public static Map<String, String> toParamMap(@Nullable JSONObject json) {
        PayResult validation = validateParams(json);
        return validation.params;
    }

    /**
     * validateParams sets exactly one field. error is "data" for null input, or a comma-joined
     * list of missing field names.
     */
    public static final class PayResult {
        @Nullable
        public Map<String, String> params;
        @Nullable
        public String error;
    }

    @NonNull
    public static PayResult validateParams(@Nullable JSONObject json) {
        PayResult out = new PayResult();
        if (json == null) {
            out.error = "data";
            return out;
        }
        // An absent field becomes "" here, so the emptiness checks below catch it.
        String appId = firstNonEmpty(optFirstString(json, "appid", "appId", "app_id"), "");
        String partnerId = firstNonEmpty(
                optFirstString(json, "partnerid", "partnerId", "mchid", "mchId", "merchantId"),
                ""
        );
        String prepayId = firstNonEmpty(
                optFirstString(json, "prepayid", "prepayId", "prepay_id"),
                ""
        );
        // package is the only field with a default, so it is never reported as missing.
        String packageStr = firstNonEmpty(
                optFirstString(json, "package", "packageValue", "packageStr"),
                "Sign=DYPay"
        );
        String nonceStr = firstNonEmpty(
                optFirstString(json, "noncestr", "nonceStr", "nonce_str"),
                ""
        );
        String timeStamp = firstNonEmpty(
                optFirstString(json, "timestamp", "timeStamp", "time_stamp"),
                ""
        );
        String sign = firstNonEmpty(
                optFirstString(json, "sign", "paySign", "paysign"),
                ""
        );

        // Names are collected in a fixed order, e.g. a missing partner id and a missing sign give
        // the error "partnerid,sign".
        ArrayList<String> missing = new ArrayList<>();
        if (TextUtils.isEmpty(appId)) missing.add("appid");
        if (TextUtils.isEmpty(partnerId)) missing.add("partnerid");
        if (TextUtils.isEmpty(prepayId)) missing.add("prepayid");
        if (TextUtils.isEmpty(nonceStr)) missing.add("noncestr");
        if (TextUtils.isEmpty(timeStamp)) missing.add("timestamp");
        if (TextUtils.isEmpty(sign)) missing.add("sign");

        if (!missing.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < missing.size(); i++) {
                if (i > 0) sb.append(',');
                sb.append(missing.get(i));
            }
            out.error = sb.toString();
            return out;
        }

        // Output keys are always the lower-case canonical names, whatever spelling the input used.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appId);
        map.put("partnerid", partnerId);
        map.put("prepayid", prepayId);
        map.put("package", packageStr);
        map.put("noncestr", nonceStr);
        map.put("timestamp", timeStamp);
        map.put("sign", sign);
        out.params = map;
        return out;
    }

    /**
     * Returns true only when the SDK pay call started without throwing; the payment outcome
     * arrives later through the SDK callback. Every false return is preceded by onError when a
     * callback is given.
     */
    public static boolean launchPay(
            @NonNull Activity activity,
            @NonNull Map<String, String> params,
            @Nullable PayCallback callback
    ) {
        if (activity.isFinishing()) {
            if (callback != null) callback.onError("页面已关闭");
            return false;
        }

        String appId = params.get("appid");
        if (TextUtils.isEmpty(appId)) {
            if (callback != null) callback.onError("抖音支付 appid 缺失");
            return false;
        }

        // A failing setAppId is only logged; the usability check and the payment still go ahead.
        try {
            DyPay.setAppId(appId);
        } catch (Throwable t) {
            Log.w(TAG, "setAppId failed", t);
        }

        if (!isDouyinAppUsable(activity)) {
            if (callback != null) {
                // An installed but unusable app gets a different message from an app that is not
                // installed.
                callback.onError(isDouyinInstalled(activity) ? "抖音版本过低，请升级后再支付" : "请先安装抖音");
            }
            return false;
        }

        try {
            new DyPay(activity).pay(params, new IDyPayResultCallback() {
                @Override
                public void onResult(@NonNull Map<String, String> resp) {
                    notifyResult(resp, callback);
                }
            }, true);
            return true;
        } catch (Throwable t) {
            Log.e(TAG, "launch Douyin pay failed", t);
            if (callback != null) callback.onError("无法调起抖音支付");
            return false;
        }
    }

    public static void notifyResult(Map resp, PayCallback callback) {
        dispatchResult(resp, callback);
    }

    // Maps the SDK result code to the callback; missing or unparsable codes count as pending.
    public static void dispatchResult(@Nullable Map<String, String> resp, @Nullable PayCallback callback) {
        // A null callback makes the whole call a no-op, so the result is dropped.
        if (callback == null) return;
        if (resp == null || resp.isEmpty()) {
            callback.onPending();
            return;
        }
        String codeValue = firstNonEmpty(resp.get("resultCode"), resp.get("resultCode"), "");
        int resultCode;
        try {
            // Whitespace is trimmed before parsing, so " 0 " counts as success. A code of "ok", or
            // an absent code (which becomes ""), lands in the catch and reports pending.
            resultCode = Integer.parseInt(codeValue.trim());
        } catch (Exception e) {
            callback.onPending();
            return;
        }
        // When the SDK supplies errorMsg, it replaces the built-in message in every error case
        // below.
        String errorMsg = firstNonEmpty(resp.get("errorMsg"), resp.get("errorMsg"), "");
        switch (resultCode) {
            case 0:
                callback.onSuccess();
                break;
            case 1:
                callback.onCancel();
                break;
            case 3:
                callback.onPending();
                break;
            case 100:
                callback.onError(TextUtils.isEmpty(errorMsg) ? "未安装抖音或版本过低，请安装/升级抖音后重试" : errorMsg);
                break;
            case 103:
                callback.onError(TextUtils.isEmpty(errorMsg) ? "重复支付已被拦截" : errorMsg);
                break;
            // Any other code, such as 2 or a negative value, goes to onError.
            default:
                callback.onError(TextUtils.isEmpty(errorMsg) ? "抖音支付失败" : errorMsg);
                break;
        }
    }

    // Exact key matches win; otherwise keys are compared case-insensitively.
    public static String optFirstString(JSONObject json, String... keys) {
        // Returns "" rather than null on every miss, so callers can test the result with
        // TextUtils.isEmpty.
        if (json == null || keys == null) return "";
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) continue;
            if (!json.has(key) || json.isNull(key)) continue;
            // optString turns non-string values into text, e.g. the number 12345 becomes "12345".
            // Blank values are skipped so that a later alias can still supply the field.
            String value = json.optString(key, "").trim();
            if (!TextUtils.isEmpty(value)) return value;
        }
        // This fallback runs only when no exact key gave text. It walks the object's own keys, so
        // "PrepayID" matches the alias "prepayid".
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String src = it.next();
            for (String key : keys) {
                if (src == null || key == null) continue;
                if (src.equalsIgnoreCase(key)) {
                    String value = json.optString(src, "").trim();
                    if (!TextUtils.isEmpty(value)) return value;
                }
            }
        }
        return "";
    }

    /**
     * Returns the first non-null, non-empty argument unchanged, without trimming, or "" when every
     * argument is empty.
     */
    public static String firstNonEmpty(String... values) {
        if (values == null) return "";
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) return v;
        }
        return "";
    }
}
