/*
 * Hosts the merchant onboarding web page inside a WebView. initView reads the token of the cached
 * "LoginSms" status and builds the query from it and LocationHelper's last fix. It then enables
 * JavaScript and DOM storage, registers the bridge and sends link taps through WebViewHelper
 * before loading. Back moves through the page history, and onDestroy tears the WebView down.
 */
package com.renvodex.mi.common.web.view;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.LocationHelper;

import app.network.ApiUrls;
import app.ui.binding.MerchantEntryWebBinding;
import app.web.WebAppBridge;
import app.web.WebViewHelper;

/**
 * 商家入驻 H5 页面。The page gets the access token and the last known location in its query, and
 * talks back through WebAppBridge ("jsInterface").
 */
public class MerchantEntryWebActivity extends ActivityBase<MerchantEntryWebBinding> {

    public WebView webView;
    public WebAppBridge nativeBridge;

    @Override
    public MerchantEntryWebBinding initBinding() {
        return MerchantEntryWebBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        webView = getBinding().webView;
        // Stays empty when no login is cached or it has no token, so the page still opens with an
        // empty accessToken value.
        String token = "";
        StatusCode loginData = CacheUtils.get("LoginSms", StatusCode.class);
        if (loginData != null && loginData.getData() != null && !TextUtils.isEmpty(loginData.getData().getTokenValue())) {
            token = loginData.getData().getTokenValue();
        }
        String addr = LocationHelper.getLastLocationName();
        StringBuilder url = new StringBuilder(ApiUrls.h5EnterPageUrl);
        url.append("?accessToken=").append(token);
        url.append("&lat=").append(LocationHelper.getLastLatitude());
        url.append("&lon=").append(LocationHelper.getLastLongitude());
        // addressText is left out when no place name is known; when present it is percent-encoded
        // so spaces and non-ASCII text survive in the query.
        if (!TextUtils.isEmpty(addr)) {
            url.append("&addressText=").append(Uri.encode(addr));
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        nativeBridge = new WebAppBridge(this, this);
        // Page scripts reach the bridge as window.jsInterface, which needs the JavaScript setting
        // enabled above.
        webView.addJavascriptInterface(nativeBridge, "jsInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the helper handled the URL, and false lets the
                // WebView load it itself.
                return WebViewHelper.openOutsideIfUntrusted(view, url);
            }
        });
        webView.loadUrl(url.toString());
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen from its first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
