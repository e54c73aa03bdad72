/*
 * Opens the H5 page named by the h5Path extra in a WebView, adding the cached token and the last
 * known location to the query. The token is also written into accessToken and token cookies, and
 * the settings are applied before a single jsInterface bridge is registered. The WebViewClient
 * injects the token into trusted pages once they finish loading, and onDestroy blanks and destroys
 * the WebView.
 */
package com.renvodex.mi.common.web.view;

import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.LocationHelper;

import app.ui.binding.H5PageBinding;

import app.web.WebAppBridge;
import app.web.WebViewHelper;

import app.network.ApiUrls;

@Route(path = "/extra/h5Page")
public class H5PageActivity extends ActivityBase<H5PageBinding> {

    public WebView webView;
    public String tokenValue;
    public WebAppBridge nativeBridge;

    @Override
    public H5PageBinding initBinding() {
        return H5PageBinding.inflate(getLayoutInflater());
    }

    /**
     * Appends Path=/ to the given name=value pair and flushes the cookie store; any failure is
     * only logged.
     */
    public final void syncCookie(String domain, String cookieStr) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(domain, cookieStr + "; Path=/");
            cookieManager.flush();
            // Only the cookie name is logged, not its value
            Log.i("H5PageActivity", "Cookie set: " + cookieStr.substring(0, cookieStr.indexOf('=') + 1) + "...");
        } catch (Exception e) {
            Log.e("H5PageActivity", "syncCookie error: " + e.getMessage());
        }
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webview);

        tokenValue = null;
        // Only data.tokenValue is read here, with no fallback to the other token fields that
        // ActivityManageWebActivity tries.
        StatusCode loginStatus = CacheUtils.getCached("LoginSms", StatusCode.class);
        if (loginStatus != null && loginStatus.getData() != null) {
            tokenValue = loginStatus.getData().getTokenValue();
        }
        Log.i("H5PageActivity", "tokenValue = " + (tokenValue != null ? "***" : "NULL"));

        // A null or empty h5Path falls back to the activity index page.
        String h5Path = getIntent().getStringExtra("h5Path");
        if (h5Path == null || h5Path.isEmpty()) {
            h5Path = "pages/activity/index";
        }
        String baseUrl = ApiUrls.h5BaseUrl + h5Path;

        String lat = LocationHelper.getLastLatitude();
        String lon = LocationHelper.getLastLongitude();
        String addr = LocationHelper.getLastLocationName();

        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        urlBuilder.append("?accessToken=").append(tokenValue != null ? tokenValue : "");
        // Missing coordinates are sent as "0", and the address is added only when known,
        // URI-encoded.
        urlBuilder.append("&lat=").append(lat != null && !lat.isEmpty() ? lat : "0");
        urlBuilder.append("&lon=").append(lon != null && !lon.isEmpty() ? lon : "0");
        if (addr != null && !addr.isEmpty()) {
            urlBuilder.append("&addressText=").append(Uri.encode(addr));
        }
        String url = urlBuilder.toString();

        // Only the part before the query is logged, since the query carries the access token
        Log.i("H5PageActivity", "url = " + url.substring(0, url.indexOf('?')));

        String cookieDomain = ApiUrls.trimmedApiBase;
        // Both cookies are set before loadUrl so the first request already carries them.
        syncCookie(cookieDomain, "accessToken=" + (tokenValue != null ? tokenValue : ""));
        syncCookie(cookieDomain, "token=" + (tokenValue != null ? tokenValue : ""));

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

        // Runs after the explicit settings above, so its values take precedence.
        WebViewHelper.configureSettings(webSettings);

        nativeBridge = new WebAppBridge(this);
        webView.addJavascriptInterface(nativeBridge, "jsInterface");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only pages the helper treats as trusted get the token injected.
                if (WebViewHelper.isTrustedUrl(url)) {
                    WebViewHelper.injectTokenScript(view, tokenValue);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The helper decides each navigation; returning true stops the WebView from
                // loading that URL itself.
                return WebViewHelper.openOutsideIfUntrusted(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return WebViewHelper.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // prompt() calls from the page are routed to the bridge through the helper.
                return WebViewHelper.handleJsPrompt(nativeBridge, message, defaultValue, result);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        // super runs first, then the WebView is blanked, its history cleared, destroyed and nulled
        // so it is never used again.
        super.onDestroy();
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
