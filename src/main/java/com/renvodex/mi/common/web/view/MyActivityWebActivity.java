/*
 * Hosts the user activity H5 page in a WebView and carries out payments that the page requests
 * through the JS bridge. initView resolves the cached login token, builds the page URL from the
 * token and the last known location, writes the token into cookies, configures the WebView, client
 * callbacks and bridge, and only then loads the page. A bridge payment request starts
 * ConfirmPaymentActivity for a result. onActivityResult turns the returned code into success or
 * failure, and callJsPayResult sends that to the JS function whose name setCallbackId stored most
 * recently. The stored callback id is shared state that one result consumes and then clears.
 */
package com.renvodex.mi.common.web.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.mall.payment.view.ConfirmPaymentActivity;

import androidx.annotation.Nullable;

import app.ui.binding.ActivityMyWebBinding;

import app.web.H5PayCallback;
import app.web.WebAppBridge;
import app.web.WebViewHelper;

import app.pay.PayChannelUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.network.ApiUrls;

/**
 * "我的"活动 H5 页面（pages/activity/user）的 WebView 容器
 * 功能：加载 H5 页面，接收 JS Bridge 发起的支付请求，并把支付结果回调给 H5
 */
public class MyActivityWebActivity extends ActivityBase<ActivityMyWebBinding> implements H5PayCallback {
    // ── 常量 ──────────────────────────────────────────────────────────────────
    /** 请求支付码：与 onActivityResult 的 requestCode 对应 */
    public static final int REQUEST_PAY = 10001;
    public static final int TIMEOUT_MS = 2000;
    public static final int MAX_RETRY = 10;
    /**
     * Message code that is removed from the handler both when a payment result is delivered and in
     * onDestroy.
     */
    public static final int MSG_PAY_TIMEOUT = 100;

    // ── 成员变量 ──────────────────────────────────────────────────────────────
    public int pageState = 0;
    public WebView webView;
    public UserViewModel viewModel;
    public WebAppBridge jsBridge;
    /**
     * Resolved once in initView. It is later passed to injectTokenScript after each trusted page
     * finishes loading.
     */
    public String accessToken;
    /** 最近一次收到的 callbackId */
    public String payCallbackId;
    /** 在 onDestroy 中移除其观察者 */
    public LiveData<DataEntity> payLiveData;
    public String lastPayUrl;
    /**
     * Main-looper handler. It is set to null in onDestroy, which is why callJsPayResult checks it
     * before use.
     */
    public Handler handler;

    @Override
    public ActivityMyWebBinding initBinding() {
        return ActivityMyWebBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webview);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }
        };

        // 读取缓存中的 token，优先使用 data 中的 tokenValue，次之 data 中的 token，最后是根对象的 token
        accessToken = null;
        // Empty strings count as missing at every step. For example, a data.tokenValue of "" and a
        // data.token of null fall through to the root-level token.
        StatusCode cachedData = CacheUtils.getObject("LoginSms", StatusCode.class);
        if (cachedData != null) {
            if (cachedData.getData() != null) {
                String td = cachedData.getData().getTokenValue();
                accessToken = td;
                if(td == null || td.isEmpty()){
                    accessToken = cachedData.getData().getToken();
                }
            }
            if(accessToken == null || accessToken.isEmpty()){
                accessToken = cachedData.getToken();
            }
        }
        // Only the presence of the token is logged, never its value.
        Log.i("MyActivity", "tokenValue present = " + !TextUtils.isEmpty(accessToken));

        // 获取定位信息，拼接到 H5 URL 中
        String lat = LocationHelper.getLastLatitude();
        String lon = LocationHelper.getLastLongitude();
        String addr = LocationHelper.getLastLocationName();
        StringBuilder urlBuilder = new StringBuilder(ApiUrls.h5BaseUrl + "pages/activity/user");
        // A missing token is sent as an empty value and missing coordinates as 0, so with no token
        // and no location fix the query is ?accessToken=&lat=0&lon=0 with no addressText.
        urlBuilder.append("?accessToken=").append(accessToken != null ? accessToken : "");
        urlBuilder.append("&lat=").append((lat != null && !lat.isEmpty()) ? lat : "0");
        urlBuilder.append("&lon=").append((lon != null && !lon.isEmpty()) ? lon : "0");
        if (addr != null && !addr.isEmpty()) {
            // Only the address is URL-encoded, because it can contain spaces or non-ASCII text;
            // the token and coordinates are appended as they are.
            urlBuilder.append("&addressText=").append(Uri.encode(addr));
        }
        String url = urlBuilder.toString();
        // Every occurrence of the token becomes *** in the logged copy. This is skipped for an
        // empty token because replacing "" would insert *** between every character.
        String loggedUrl = TextUtils.isEmpty(accessToken) ? url : url.replace(accessToken, "***");
        Log.i("MyActivity", "url = " + loggedUrl);

        // 先同步 Cookie，再初始化 WebView
        syncCookies(accessToken);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        WebViewHelper.configureSettings(settings);
        webView.setPadding(0, 0, 0, 0);

        // 注入 JS Bridge，在 loadUrl 之前完成
        jsBridge = new WebAppBridge(this);
        // Page scripts reach the bridge under the global name jsInterface.
        webView.addJavascriptInterface(jsBridge, "jsInterface");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成后交给 WebViewHelper 处理 token 与页面脚本
                if (WebViewHelper.isTrustedUrl(url)) {
                    // Only trusted URLs receive the token script, while the pay info injection
                    // below runs for every page that finishes loading.
                    WebViewHelper.injectTokenScript(view, accessToken);
                }
                WebViewHelper.injectPayInfo(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The helper decides per URL; returning true keeps the URL from loading in this
                // WebView.
                return WebViewHelper.openOutsideIfUntrusted(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return WebViewHelper.onConsoleMessage(consoleMessage);
            }

            // prompt() calls from the page are routed to the bridge, and the helper's return value
            // tells the WebView whether the prompt was handled.
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // prompt 调用交给 WebViewHelper 转发给 JS Bridge
                return WebViewHelper.handleJsPrompt(jsBridge, message, defaultValue, result);
            }
        });

        // 所有 WebView 配置完成后才加载 URL
        webView.loadUrl(url);
    }

    /**
     * 接收 ConfirmPaymentActivity 的支付结果并回调给 H5。
     *
     * @param requestCode 请求码（REQUEST_PAY 时处理）
     * @param resultCode  1 表示支付成功，其他值表示失败/取消
     * @param data        ConfirmPaymentActivity 返回的 Intent（未使用）
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_PAY results are handled. Any resultCode other than 1 reports failure, for
        // example a back press that returns RESULT_CANCELED (0).
        if (requestCode == REQUEST_PAY) {
            callJsPayResult(resultCode == 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending timeout messages are dropped and the handler is nulled, so later callJsPayResult
        // calls skip it.
        if (handler != null) {
            handler.removeMessages(MSG_PAY_TIMEOUT);
            handler = null;
        }
        if (payLiveData != null) {
            payLiveData.removeObservers(this);
        }
        if (webView != null) {
            // A blank page is loaded and history cleared before destroy. Setting the field to null
            // makes callJsPayResult return early after this point.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    // ==================== jsBridge.API ====================

    @Override
    public void startH5PayWithPayInfo(String payInfo) {
        Log.i("MyActivity", "startH5PayWithPayInfo payInfo=" + payInfo);
        try {
            // Any exception here, including malformed JSON, goes to the catch block, which reports
            // failure to the page.
            JSONObject json = new JSONObject(payInfo);
            // 兼容不同返回形态，优先用 data，如果没有则直接使用根对象。
            JSONObject dataObj = json.optJSONObject("data");
            JSONObject payData = dataObj != null ? dataObj : json;

            // Takes the first non-empty value among four key names. For example,
            // {"data":{"orderCode":"A1"}} yields "A1", because the first three keys fall back to
            // "".
            String payOrderNo = firstNonEmpty(
                    payData.optString("payOrderNo", ""),
                    payData.optString("payOrderCode", ""),
                    payData.optString("orderNo", ""),
                    payData.optString("orderCode", "")
            );
            // With no order number the payment screen is never opened, and the page receives a
            // failure callback straight away.
            if (TextUtils.isEmpty(payOrderNo)) {
                Toast.makeText(MyActivityWebActivity.this, "支付订单号为空", Toast.LENGTH_SHORT).show();
                callJsPayResult(false);
                return;
            }

            // Can end up as "" when none of the six keys is present; it is passed on as it is.
            String totalPrice = firstNonEmpty(
                    payData.optString("payMoney", ""),
                    payData.optString("totalPrice", ""),
                    payData.optString("payAmount", ""),
                    payData.optString("orderPayAmount", ""),
                    payData.optString("totalAmount", ""),
                    payData.optString("orderAmount", "")
            );
            String availablePayType = firstNonEmpty(
                    payData.optString("availablePayType", ""),
                    payData.optString("payTypes", ""),
                    payData.optString("payTypeList", "")
            );

            Intent intent = new Intent(MyActivityWebActivity.this, ConfirmPaymentActivity.class);
            // 跳过结果页，支付结果由 onActivityResult 处理。
            // 将完整 payInfo JSON 传递给 ConfirmPaymentActivity。
            JSONObject payInfoJson = payData != null ? payData : json;
            intent.putExtra("payInfo", payInfoJson.toString());
            intent.putExtra("payOrderNo", payOrderNo);
            intent.putExtra("totalPrice", totalPrice);
            List<String> channelList = PayChannelUtils.parseChannelList(availablePayType);
            // Copied into an ArrayList because putStringArrayListExtra takes only that type.
            ArrayList<String> normalizedList = new ArrayList<>(PayChannelUtils.normalizeList(channelList));
            intent.putStringArrayListExtra("payTypeList", normalizedList);
            intent.putExtra("skipResultPage", true);
            // The outcome comes back through onActivityResult with REQUEST_PAY.
            startActivityForResult(intent, REQUEST_PAY);
        } catch (Exception e) {
            Log.e("MyActivity", "payInfo parse error", e);
            Toast.makeText(this, "支付参数解析失败", Toast.LENGTH_SHORT).show();
            callJsPayResult(false);
        }
    }

    @Override
    public void startH5Pay(String payOrderCode, String totalPrice, String availablePayType) {
        Log.i("MyActivity", "startH5Pay orderNo=" + payOrderCode + " payMoney=" + totalPrice + " availablePayType=" + availablePayType);

        // Only the order code is checked; an empty price or pay type string still opens the
        // payment screen.
        if (TextUtils.isEmpty(payOrderCode)) {
            Toast.makeText(MyActivityWebActivity.this, "支付参数异常", Toast.LENGTH_SHORT).show();
            callJsPayResult(false);
            return;
        }

        Intent intent = new Intent(MyActivityWebActivity.this, ConfirmPaymentActivity.class);
        // 跳过结果页，支付结果由 onActivityResult 处理。
        intent.putExtra("payOrderNo", payOrderCode);
        intent.putExtra("totalPrice", totalPrice);
        List<String> channelList = PayChannelUtils.parseChannelList(availablePayType);
        ArrayList<String> normalizedList = new ArrayList<>(PayChannelUtils.normalizeList(channelList));
        intent.putStringArrayListExtra("payTypeList", normalizedList);
        intent.putExtra("skipResultPage", true);
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    public void onPayNotify(String orderNo, String status) {

    }

    @Override
    public void setCallbackId(String callbackId) {
        // Overwrites any earlier id, so only the most recent id receives the next result.
        payCallbackId = callbackId;
    }

    // ==================== 内部逻辑 ====================

    /**
     * 把支付结果通过 payCallbackId 回给 H5。
     *
     * @param success true 表示支付成功，false 表示失败（含取消）
     */
    private void callJsPayResult(boolean success) {
        if (handler != null) {
            handler.removeMessages(MSG_PAY_TIMEOUT);
        }
        // With no stored id (never set, or already used) the result is dropped, though the timeout
        // message has already been removed.
        if (webView == null || payCallbackId == null) {
            return;
        }
        final String cb = payCallbackId;
        String json = success
                ? "{\"status\":\"success\",\"msg\":\"支付成功\"}"
                : "{\"status\":\"fail\",\"msg\":\"支付失败\"}";
        Log.i("MyActivity", "callJsPayResult callbackId=" + cb + " success=" + success);
        // cb is copied into a final local because the field is cleared on the next line, before
        // the posted task runs.
        webView.post(() -> evaluateJsCallback(cb, json));
        // 用过一次就清除，避免重复支付时误回调
        payCallbackId = null;
    }

    /**
     * 执行 JS 回调：以 json 为参数调用名为 cb 的 JS 函数。
     */
    public final void evaluateJsCallback(String cb, String json) {
        // Walks the dotted name down from window. For example, cb "app.pay.done" resolves
        // window.app.pay.done and calls it with this set to window.app.pay and the result object
        // as its argument. quote turns cb into a JS string literal, json is inserted raw as an
        // object literal, and nothing runs if a segment is missing or the target is not a
        // function.
        String script = "(function(){var p=" + JSONObject.quote(cb) + ".split('.');var o=window;var t=window;"
                + "for(var i=0;i<p.length;i++){t=o;o=(o==null)?undefined:o[p[i]];}"
                + "if(typeof o==='function'){o.call(t," + json + ");}})()";
        // The null callback discards the script's return value.
        webView.evaluateJavascript(script, null);
    }

    /** 同步 Cookie：将 AccessToken 写入 WebView Cookie */
    private void syncCookies(String accessToken) {
        try {
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            String url = ApiUrls.trimmedApiBase;
            // Both the accessToken and token cookies are written for the API base with Path=/;
            // their value is empty when there is no token.
            cm.setCookie(url, "accessToken=" + (accessToken != null ? accessToken : "") + "; Path=/");
            cm.setCookie(url, "token=" + (accessToken != null ? accessToken : "") + "; Path=/");
            // Pushes the cookies to persistent storage before the page loads.
            cm.flush();
        } catch (Exception e) {
            // Failures are only logged; the page still loads without cookies.
            Log.e("MyActivity", "syncCookie error: " + e.getMessage());
        }
    }

    /**
     * Returns the first value that is neither null nor empty, or "" when all are empty or the
     * array is null.
     */
    private String firstNonEmpty(String... values) {
        if (values == null) return "";
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) return v;
        }
        return "";
    }
}
