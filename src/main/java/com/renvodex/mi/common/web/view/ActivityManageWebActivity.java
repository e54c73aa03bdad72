/*
 * Hosts the activity H5 page in a WebView and carries payments between that page and the native
 * confirmation screen. initView resolves the login token, builds the page URL from the token and
 * the last known location, copies the token into cookies and wires one JavaScript bridge object.
 * The H5PayCallback entry points startH5Pay and startH5PayWithPayInfo open ConfirmPaymentActivity
 * and wait for its result. Every outcome goes through sendPayResultToJs: the activity result, bad
 * input, or the optional status polling driven by the main-thread handler. That method calls the
 * JavaScript function registered by setCallbackId once and then forgets it.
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
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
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

import app.ui.binding.WebManageBinding;
import app.web.H5PayCallback;
import app.web.WebAppBridge;
import app.web.WebViewHelper;
import app.network.ApiUrls;
import app.pay.PayChannelUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityManageWebActivity extends ActivityBase<WebManageBinding> implements H5PayCallback {

    public WebView webView;
    /**
     * Login token resolved in initView and handed to the token script on trusted page loads, so it
     * must be set before loadUrl runs.
     */
    public String token;
    /**
     * Order being polled; set only by startPayPolling and read by each checkPayStatus query.
     */
    public String orderNo;
    /**
     * Name or dotted path of the page's JavaScript result callback; while null no result is
     * delivered, and it is cleared after each delivery.
     */
    public String callbackId;
    public UserViewModel paymentViewModel;
    public LiveData<DataEntity> payStatusLiveData;
    /**
     * Queries made in the current polling run; startPayPolling resets it to zero.
     */
    public int pollCount = 0;
    public Handler handler;
    public WebAppBridge nativeBridge;
    public static final int MSG_CHECK_PAY = 100;
    public static final int POLL_DELAY_MS = 2000;
    /**
     * With a 2000 ms delay and a cap of 10, a run makes at most 10 queries; the 11th tick gives
     * up, about 22 seconds plus query time after polling starts.
     */
    public static final int MAX_POLL_COUNT = 10;
    /**
     * Request code that ties onActivityResult back to the confirmation screen.
     */
    public static final int REQUEST_CODE_PAY = 10001;

    @Override
    public WebManageBinding initBinding() {
        return WebManageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webview);
        paymentViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Bound to the main looper so polling ticks run on the UI thread, where LiveData.observe
        // and Toast are allowed.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_CHECK_PAY) {
                    checkPayStatus();
                }
            }
        };

        // Token lookup order is data.tokenValue, then data.token, then the top-level token; e.g.
        // an empty tokenValue with data.token "abc" yields "abc". It stays null when no login is
        // cached.
        token = null;
        StatusCode loginData = CacheUtils.getCached("LoginSms", StatusCode.class);
        if (loginData != null) {
            if (loginData.getData() != null) {
                token = loginData.getData().getTokenValue();
                if (token == null || token.isEmpty()) token = loginData.getData().getToken();
            }
            if (token == null || token.isEmpty()) token = loginData.getToken();
        }

        String lat = LocationHelper.getLastLatitude();
        String lon = LocationHelper.getLastLongitude();
        String addr = LocationHelper.getLastLocationName();

        StringBuilder urlBuilder = new StringBuilder(ApiUrls.h5BaseUrl + "pages/activity/index");
        // A missing token becomes an empty parameter and missing coordinates become "0", so the
        // page always receives all three keys; the address is added only when known and is
        // URI-encoded.
        urlBuilder.append("?accessToken=").append(token != null ? token : "");
        urlBuilder.append("&lat=").append(lat != null && !lat.isEmpty() ? lat : "0");
        urlBuilder.append("&lon=").append(lon != null && !lon.isEmpty() ? lon : "0");
        if (addr != null && !addr.isEmpty()) {
            urlBuilder.append("&addressText=").append(Uri.encode(addr));
        }
        String url = urlBuilder.toString();

        // Only the part before the query is logged, since the query carries the access token
        Log.i("ActivityManage", "url = " + url.substring(0, url.indexOf('?')));

        // Cookies are written before loadUrl so the first request already carries them.
        syncAccessCookie(token);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Applied after the explicit settings above, so any value it sets takes precedence.
        WebViewHelper.configureSettings(webSettings);

        webView.setPadding(0, 0, 0, 0);
        nativeBridge = new WebAppBridge(this);
        // The same bridge object is exposed under two names, so pages may reach it through either
        // one.
        webView.addJavascriptInterface(nativeBridge, "jsInterface");
        webView.addJavascriptInterface(nativeBridge, "AndroidNative");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The token is injected only into pages the helper accepts as trusted, while pay
                // info is injected on every finished page.
                if (WebViewHelper.isTrustedUrl(url)) {
                    WebViewHelper.injectTokenScript(view, token);
                }
                WebViewHelper.injectPayInfo(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebViewHelper.openOutsideIfUntrusted(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A non-null response from the helper replaces the network load; otherwise the
                // default handling applies.
                WebResourceResponse response = WebViewHelper.interceptRequest(request.getUrl().toString());
                if (response != null) return response;
                return super.shouldInterceptRequest(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return WebViewHelper.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // JavaScript prompt() calls go to the bridge through the helper, whose return
                // value decides whether the default prompt dialog is suppressed.
                return WebViewHelper.handleJsPrompt(nativeBridge, message, defaultValue, result);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Writes the token under both cookie names, accessToken and token, for the API base, with an
     * empty value when the token is null. flush persists them, and a failure is only logged so
     * page setup continues.
     */
    public final void syncAccessCookie(String accessToken) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String domain = ApiUrls.trimmedApiBase;
            cookieManager.setCookie(domain, "accessToken=" + (accessToken != null ? accessToken : "") + "; Path=/");
            cookieManager.setCookie(domain, "token=" + (accessToken != null ? accessToken : "") + "; Path=/");
            cookieManager.flush();
        } catch (Exception e) {
            Log.e("ActivityManage", "syncCookie error: " + e.getMessage());
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void startH5Pay(String orderNo, String payMoney, String availablePayType) {
        Log.e("PGPay", "startH5Pay orderNo=" + orderNo + " payMoney=" + payMoney + " availablePayType=" + availablePayType);

        if (TextUtils.isEmpty(orderNo)) {
            Toast.makeText(ActivityManageWebActivity.this, "支付参数异常", Toast.LENGTH_SHORT).show();
            sendPayResultToJs(false);
            return;
        }

        ArrayList<String> payTypeList = PayChannelUtils.normalizeList(PayChannelUtils.parseChannelList(availablePayType));

        Intent intent = new Intent(ActivityManageWebActivity.this, ConfirmPaymentActivity.class);
        intent.putExtra("payOrderNo", orderNo);
        intent.putExtra("totalPrice", payMoney);
        intent.putStringArrayListExtra("payTypeList", new ArrayList<>(payTypeList));
        intent.putExtra("skipResultPage", true);
        startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    @Override
    public void startH5PayWithPayInfo(String payInfoJson) {
        Log.e("PGPay", "startH5PayWithPayInfo payInfo=" + payInfoJson);
        try {
            JSONObject jsonObject = new JSONObject(payInfoJson);

            JSONObject payData = jsonObject.optJSONObject("data");
            if (payData == null) {
                payData = jsonObject;
            }

            String tmpOrderNo = firstNonEmpty(
                    payData.optString("payOrderNo", ""),
                    payData.optString("payOrderCode", ""),
                    payData.optString("orderNo", ""),
                    payData.optString("orderCode", "")
            );
            if (TextUtils.isEmpty(tmpOrderNo)) {
                Toast.makeText(ActivityManageWebActivity.this, "支付订单号为空", Toast.LENGTH_SHORT).show();
                sendPayResultToJs(false);
                return;
            }

            // The price is not required; when every alias is missing it is passed on as an empty
            // string.
            String tmpTotalPrice = firstNonEmpty(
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
            ArrayList<String> payTypeList = PayChannelUtils.normalizeList(PayChannelUtils.parseChannelList(availablePayType));

            Intent intent = new Intent(ActivityManageWebActivity.this, ConfirmPaymentActivity.class);
            intent.putExtra("payInfo", payData.toString());
            intent.putExtra("payOrderNo", tmpOrderNo);
            intent.putExtra("totalPrice", tmpTotalPrice);
            intent.putStringArrayListExtra("payTypeList", new ArrayList<>(payTypeList));
            intent.putExtra("skipResultPage", true);
            startActivityForResult(intent, REQUEST_CODE_PAY);
        } catch (Exception e) {
            Log.e("PGPay", "payInfo parse error", e);
            Toast.makeText(ActivityManageWebActivity.this, "支付参数解析失败", Toast.LENGTH_SHORT).show();
            sendPayResultToJs(false);
        }
    }

    /**
     * Returns the first value that is neither null nor empty, or "" when there is none, so callers
     * never receive null.
     */
    private String firstNonEmpty(String... values) {
        if (values == null) return "";
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) return value;
        }
        return "";
    }

    @Override
    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public void onH5Event(String eventName, String data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAY) {
            // The payment screen reports success with result code 1
            boolean success = (resultCode == 1);
            Log.i("ActivityManage", "onActivityResult payResult=" + success);
            sendPayResultToJs(success);
        }
    }

    /**
     * Pending poll ticks are dropped first so a late tick cannot report a second time, then the
     * result object goes to the stored callback. Nothing is sent when there is no callback id or
     * the WebView is gone.
     */
    private void sendPayResultToJs(boolean success) {
        if (handler != null) {
            handler.removeMessages(MSG_CHECK_PAY);
        }
        if (webView != null && callbackId != null) {
            // The id is copied because callbackId is cleared below before the posted script runs;
            // clearing makes each callback fire at most once.
            final String cb = callbackId;
            String payResultJson;
            if (success) {
                payResultJson = "{\"status\":\"success\",\"msg\":\"支付成功\"}";
            } else {
                payResultJson = "{\"status\":\"fail\",\"msg\":\"支付失败\"}";
            }
            final String json = payResultJson;
            Log.i("ActivityManage", "callJsPayResult callbackId=" + cb + " success=" + success);
            webView.post(() -> {
                evaluateJs(cb, json);
            });
            callbackId = null;
        }
    }

    /**
     * Builds a script that walks the dotted path from window and calls the last member with its
     * parent as this. For example, "app.pay.done" calls window.app.pay.done with this set to
     * window.app.pay. If a step is missing or the end is not a function, nothing happens; the name
     * is quoted as a JS string, while json is inserted as a literal.
     */
    public final void evaluateJs(String functionName, String json) {
        String script = "(function(p,d){var t=window,o=window,s=p.split('.');"
                + "for(var i=0;i<s.length&&o!=null;i++){t=o;o=o[s[i]];}"
                + "if(typeof o==='function'){o.call(t,d);}})("
                + JSONObject.quote(functionName) + "," + json + ")";
        webView.evaluateJavascript(script, null);
    }

    /**
     * Starts a fresh run by resetting the counter and scheduling the first query after
     * POLL_DELAY_MS; a call while a tick is still pending adds a second tick instead of replacing
     * it.
     */
    public final void startPayPolling(String orderNo) {
        pollCount = 0;
        this.orderNo = orderNo;
        handler.sendEmptyMessageDelayed(MSG_CHECK_PAY, POLL_DELAY_MS);
    }

    /**
     * Each tick counts itself, reports failure once the count passes MAX_POLL_COUNT, and otherwise
     * starts a status query.
     */
    private void checkPayStatus() {
        pollCount++;
        Log.i("ActivityManage", "checkPayStatus 第" + pollCount + "次 orderNo=" + orderNo);

        if (pollCount > MAX_POLL_COUNT) {
            Log.e("ActivityManage", "轮询超时");
            Toast.makeText(ActivityManageWebActivity.this, "支付结果确认超时", Toast.LENGTH_SHORT).show();
            sendPayResultToJs(false);
            return;
        }

        LiveData<DataEntity> liveData = paymentViewModel.getPayStatus(orderNo);

        // Observers on the previous query's LiveData are removed first, so only the newest query
        // can schedule the next tick.
        if (payStatusLiveData != null) payStatusLiveData.removeObservers(this);
        payStatusLiveData = liveData;
        payStatusLiveData.observe(this, this::onPayQueryResult);
    }

    public final void onPayQueryResult(DataEntity dataEntity) {
        // Success needs code 200 and data exactly Boolean.TRUE. Anything else, including null or a
        // non-200 code, schedules another tick, so the count cap is what ends an unpaid run.
        if (dataEntity != null && dataEntity.getCode() == 200) {
            if (Boolean.TRUE.equals(dataEntity.getData())) {
                Log.i("ActivityManage", "支付成功");
                Toast.makeText(ActivityManageWebActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                sendPayResultToJs(true);
                return;
            }
        }
        Log.i("ActivityManage", "支付未完成，继续轮询");
        handler.sendEmptyMessageDelayed(MSG_CHECK_PAY, POLL_DELAY_MS);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(MSG_CHECK_PAY);
            handler = null;
        }
        if (payStatusLiveData != null) {
            payStatusLiveData.removeObservers(this);
        }
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
