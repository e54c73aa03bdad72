/*
 * Shows a shop's H5 page in a WebView. The company id comes from the launching Intent and the
 * token from the cached login record, and both are built into the page URL. The WebViewClient logs
 * page start, finish, load errors and navigation requests with the token masked. Navigation
 * decisions go through WebViewHelper, which decides whether a URL opens outside this WebView.
 */
package com.renvodex.mi.common.web.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.utils.CacheUtils;

import app.ui.binding.ShopDetailsWebBinding;

import app.web.WebAppBridge;
import app.web.WebViewHelper;

import app.network.ApiUrls;

/**
 * 店铺详情 H5 页面的 WebView 容器
 */
public class ShopDetailsWebActivity extends ActivityBase<ShopDetailsWebBinding> {
    public static final String TAG = "ShopDetailsWebActivity";

    public StatusCode statusCode;
    public String tokenValue;
    /**
     * 0 when the Intent extra is missing or cannot be read as a number.
     */
    public long companyId;

    @Override
    public ShopDetailsWebBinding initBinding() {
        return ShopDetailsWebBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        companyId = readCompanyId("companyId");
        logInfo("initView companyId=" + companyId);

        statusCode = CacheUtils.getObject("LoginSms", StatusCode.class);
        if (statusCode != null && statusCode.getData() != null) {
            tokenValue = statusCode.getData().getTokenValue();
            // Logs only whether the token exists.
            logInfo("initView tokenValue present=" + (tokenValue != null));
        } else {
            logWarning("initView statusCode null, tokenValue unavailable");
        }

        // For example, a null token and companyId 42 give shopPageUrl + "&companyId=42".
        final String url = ApiUrls.shopPageUrl + (tokenValue == null ? "" : tokenValue) + "&companyId=" + companyId;
        // Logged with *** in place of the token.
        logInfo("loading url=" + ApiUrls.shopPageUrl + "***&companyId=" + companyId);
        getBinding().webview.addJavascriptInterface(new WebAppBridge(this), "jsInterface");
        getBinding().webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                logInfo("onPageStarted url=" + masked(url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                logInfo("onPageFinished url=" + masked(url));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Uri requestUrl = request != null ? request.getUrl() : null;
                // The error code and description are read only on API 23 and later with a non-null
                // error; otherwise -1 and "null" are logged.
                int code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null ? error.getErrorCode() : -1;
                CharSequence description = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null ? error.getDescription() : "null";
                logError("onReceivedError url=" + (requestUrl != null ? masked(requestUrl.toString()) : "null")
                        + " code=" + code + " desc=" + description);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri requestUrl = request != null ? request.getUrl() : null;
                logInfo("shouldOverrideUrlLoading url=" + (requestUrl != null ? masked(requestUrl.toString()) : "null"));
                // The default implementation forwards to the String overload below, so navigations
                // on newer API levels still go through WebViewHelper after being logged.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebViewHelper.openOutsideIfUntrusted(view, url);
            }
        });
        getBinding().webview.loadUrl(url);
        WebSettings webSettings = getBinding().webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Accepts any Number extra, truncated to long, or a String holding a long after trimming. For
     * example, " 42 " gives 42, and "abc" logs an error and gives 0. Absent extras, a null Intent
     * and any other type also give 0.
     */
    public final long readCompanyId(String key) {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return 0L;
        }
        Object value = getIntent().getExtras().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                logError("Invalid " + key + "=" + value);
                return 0L;
            }
        }
        return 0L;
    }

    /** The address with the login token masked, as initView logs the page it loads. */
    public final String masked(String url) {
        // An empty token returns the url unchanged, because replacing "" would insert *** between
        // every character.
        return TextUtils.isEmpty(tokenValue) ? url : url.replace(tokenValue, "***");
    }

    /**
     * Thin wrappers that tag every log line with TAG, so all output from this screen can be
     * filtered together.
     */
    public final void logInfo(String message) {
        Log.i(TAG, message);
    }

    public final void logWarning(String message) {
        Log.w(TAG, message);
    }

    public final void logError(String message) {
        Log.e(TAG, message);
    }
}
